/*
 * Fills the views of one news list row from a parsed posts answer, choosing by position between a
 * headline pager, an ad pager and a single post row. LocalListAdapterLogicalInit sorts the posts
 * and calls bindPager or bindRow. Both go through bindTexts, and a pager page click leads to
 * openArticle. Binding writes shared statics in POQDConstant: the pager id arrays, and the share
 * fields when a page is clicked. Both branches set the visibility of the layouts they use and hide
 * the others.
 */
package com.melnedor.logical;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellero.activity.POQDSubscribeWebViewActivity;
import com.ellero.activity.R;
import com.melnedor.adapters.POQDPosterPageChange;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDPictureModel;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row of a news list, counting rows as POQDLocalListAdapter.getCount does: first one
 * headline pager for all post_hd "1" items, then one ad pager for all post_cart "6" items, then
 * one row per other item (three pictures, a picture set, or the plain row).
 */
public class POQDNewsListAdapterLogical {
	/**
	 * Compared as strings, HEADLINE against post_hd and the other three against post_cart, so a
	 * null field matches none of them.
	 */
	private static final String HEADLINE = "1";
	private static final String AD = "6";
	private static final String SPECIAL_TOPIC = "2";
	private static final String LIVE = "3";
	private final LinearLayout viewpagerLayout, pointsLayout;
	private final TextView viewpagerCount, title, descTitle, newsType, line, viewpagerTitle, picTitle;
	private final RelativeLayout itemLayout, picItemLayout;
	private final ImageView itemImage, picLeft, picMiddle, picRight, picImage;
	private final WalkCloudsViewPager posterPager;
	private final POQDPicsInterfaceModel model;
	private final Context context;
	private final TextView urlLink, imgUrl, postId, tuji, zhuanti;

	/**
	 * Several parameters share the TextView or ImageView type, so a swapped argument still
	 * compiles; keep the order the caller uses.
	 */
	public POQDNewsListAdapterLogical(LinearLayout viewpagerLayout, LinearLayout pointsLayout,
			TextView viewpagerCount, RelativeLayout itemLayout, RelativeLayout picItemLayout, ImageView itemImage,
			ImageView picLeft, TextView title, TextView descTitle, TextView newsType, TextView line,
			TextView viewpagerTitle, TextView picTitle, WalkCloudsViewPager posterPager, ImageView picMiddle,
			ImageView picRight, POQDPicsInterfaceModel model, Context context, ImageView picImage, TextView urlLink,
			TextView imgUrl, TextView postId, TextView tuji, TextView zhuanti) {
		this.viewpagerLayout = viewpagerLayout;
		this.pointsLayout = pointsLayout;
		this.viewpagerCount = viewpagerCount;
		this.itemLayout = itemLayout;
		this.picItemLayout = picItemLayout;
		this.itemImage = itemImage;
		this.picLeft = picLeft;
		this.title = title;
		this.descTitle = descTitle;
		this.newsType = newsType;
		this.line = line;
		this.viewpagerTitle = viewpagerTitle;
		this.picTitle = picTitle;
		this.posterPager = posterPager;
		this.picMiddle = picMiddle;
		this.picRight = picRight;
		this.model = model;
		this.context = context;
		this.picImage = picImage;
		this.urlLink = urlLink;
		this.imgUrl = imgUrl;
		this.postId = postId;
		this.tuji = tuji;
		this.zhuanti = zhuanti;
	}

	/**
	 * An item with post_hd "1" and post_cart "6" lands in both pager lists and never in rows.
	 */
	public void LocalListAdapterLogicalInit(int position, String fragmentName) {
		List<POQDPictureModel> headlines = new ArrayList<POQDPictureModel>();
		List<POQDPictureModel> ads = new ArrayList<POQDPictureModel>();
		List<POQDPictureModel> rows = new ArrayList<POQDPictureModel>();
		for (POQDPictureModel item : model.getData()) {
			boolean headline = HEADLINE.equals(item.getPost_hd());
			boolean ad = AD.equals(item.getPost_cart());
			if (headline) {
				headlines.add(item);
			}
			if (ad) {
				ads.add(item);
			}
			if (!headline && !ad) {
				rows.add(item);
			}
		}
		// row-- runs whenever its list is non-empty, so each pager present shifts the post rows
		// down by one. With both pagers, position 3 fails both tests (3, then 2) and binds
		// rows.get(1). position must stay below the pager count plus rows.size(), or rows.get
		// throws.
		int row = position;
		if (!headlines.isEmpty() && row-- == 0) {
			bindPager(headlines, true);
		} else if (!ads.isEmpty() && row-- == 0) {
			bindPager(ads, false);
		} else {
			bindRow(rows.get(row));
		}
	}

	/** A pager row: the pictures with the first item's title; headlines also get their dots. */
	private void bindPager(final List<POQDPictureModel> items, boolean headline) {
		viewpagerLayout.setVisibility(View.VISIBLE);
		itemLayout.setVisibility(View.GONE);
		picItemLayout.setVisibility(View.GONE);
		picLeft.setVisibility(View.GONE);
		picImage.setVisibility(View.GONE);
		String[] titles = new String[items.size()];
		String[] ids = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).getPost_title();
			ids[i] = items.get(i).getPost_id();
		}
		// titles[0] and items.get(0) exist because the caller passes only non-empty lists; the
		// row's hidden texts come from the first item.
		viewpagerTitle.setText(titles[0]);
		bindTexts(items.get(0));
		newsType.setText("");
		// Cleared first because the headline branch below adds a dot per item on every binding.
		pointsLayout.removeAllViews();
		posterPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the ImageView itself as the page key, so identity is the
				// match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				final POQDPictureModel item = items.get(position);
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				POQDConstant.finalBitmap.display(image, item.getItem_small_pic());
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openArticle(item);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		if (headline) {
			POQDConstant.ViewPagerNewsID = ids;
			viewpagerCount.setVisibility(View.GONE);
			List<ImageView> points = new ArrayList<ImageView>();
			for (int i = 0; i < items.size(); i++) {
				ImageView point = new ImageView(context);
				// The first dot starts selected, matching start page 0 passed to
				// POQDPosterPageChange; the 16 and 4 sizes are pixels.
				point.setBackgroundResource(i == 0 ? R.drawable.feature_point_cured : R.drawable.feature_point_uncur);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
				params.setMargins(4, 0, 4, 0);
				pointsLayout.addView(point, params);
				points.add(point);
			}
			posterPager.setOnPageChangeListener(
					new POQDPosterPageChange(points, items.size(), 0, viewpagerTitle, titles));
		} else {
			POQDConstant.ADViewPagerNewsID = ids;
			viewpagerCount.setVisibility(View.VISIBLE);
			// Index 5 is kind "6" under the 1-based post_cart numbering, the ad kind this pager
			// holds.
			viewpagerCount.setText(POQDConstant.QDMPOSTCART[5]);
			posterPager.setOnPageChangeListener(new POQDPosterPageChange(items.size()));
		}
		// Started only after the adapter and listener are in place.
		posterPager.startAutoScroll();
	}

	/** A list row: three pictures, a picture set, or the plain picture-and-text row. */
	private void bindRow(POQDPictureModel item) {
		viewpagerLayout.setVisibility(View.GONE);
		// A post row hides the pager, so its scrolling is stopped.
		posterPager.stopAutoScroll();
		bindTexts(item);
		newsType.setText(kindLabel(item.getPost_cart()));
		// Null fields count as empty. pics wins over post_tuji: with both set, the three pictures
		// show and picImage stays hidden.
		String pics = item.getPics() == null ? "" : item.getPics();
		String tujiId = item.getPost_tuji() == null ? "" : item.getPost_tuji();
		boolean threePictures = pics.length() > 0;
		boolean pictureSet = !threePictures && tujiId.length() > 0;
		itemLayout.setVisibility(threePictures || pictureSet ? View.GONE : View.VISIBLE);
		picItemLayout.setVisibility(threePictures || pictureSet ? View.VISIBLE : View.GONE);
		int threeVisibility = threePictures ? View.VISIBLE : View.GONE;
		picLeft.setVisibility(threeVisibility);
		picMiddle.setVisibility(threeVisibility);
		picRight.setVisibility(threeVisibility);
		picImage.setVisibility(pictureSet ? View.VISIBLE : View.GONE);
		line.setVisibility(View.VISIBLE);
		if (threePictures) {
			// The bar is escaped because split takes a regex. "a|b" gives two addresses and
			// picRight gets null; split drops trailing empty parts, so "a|b|" also gives two.
			String[] urls = pics.split("\\|");
			ImageView[] images = { picLeft, picMiddle, picRight };
			for (int i = 0; i < images.length; i++) {
				POQDConstant.finalBitmap.display(images[i], i < urls.length ? urls[i] : null);
			}
		} else if (pictureSet) {
			POQDConstant.finalBitmap.display(picImage, item.getItem_small_pic());
		} else {
			POQDConstant.finalBitmap.display(itemImage, item.getItem_small_pic());
		}
	}

	/** The row's texts, shown and hidden, that the row click reads. */
	private void bindTexts(POQDPictureModel item) {
		title.setText(item.getPost_title());
		descTitle.setText(item.getPost_content());
		picTitle.setText(item.getPost_title());
		urlLink.setText(item.getPost_link());
		imgUrl.setText(item.getItem_small_pic());
		postId.setText(item.getPost_id());
		tuji.setText(item.getPost_tuji());
		zhuanti.setText(item.getPost_zhuanti());
	}

	/** "  " marks a live, "   " a special topic; other kinds show their name. */
	private static String kindLabel(String cart) {
		if (LIVE.equals(cart)) {
			return "  ";
		}
		if (SPECIAL_TOPIC.equals(cart)) {
			return "   ";
		}
		try {
			// cart "1" maps to QDMPOSTCART[0]. Null or non-numeric text (NumberFormatException)
			// and out-of-range numbers such as "0" (index -1) fall to an empty label.
			return POQDConstant.QDMPOSTCART[Integer.parseInt(cart) - 1];
		} catch (RuntimeException e) {
			return "";
		}
	}

	private void openArticle(POQDPictureModel item) {
		// The share fields are written before the web view starts and keep these values until the
		// next click overwrites them.
		POQDConstant.LoginNewsID = item.getPost_id();
		POQDConstant.ShareTitleString = item.getPost_title();
		POQDConstant.ShareContent = item.getPost_content();
		POQDConstant.ShareLinkUrl = item.getPost_link().replaceAll("api", "m");
		POQDConstant.ShareImageUrl = item.getItem_small_pic();
		POQDActivityMethod.startActivityIntent(context, POQDSubscribeWebViewActivity.class, item.getPost_link(),
				context.getString(R.string.app_name));
	}
}
