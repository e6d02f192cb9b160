/*
 * Adapter listing collected posts from POQDMyCollectOneModel, one row per entry with no
 * collapsing. It reuses the news row layout listview_local_item and caches the same child views as
 * the news list adapter, but shows only the single-image layout. On every bind getView hides the
 * type label, three-picture layout, pager and left picture, shows the single-image layout and
 * separator, then fills image, title, link, id and date from the entry at position.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDMyCollectOneModel;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;
import com.ellero.activity.R;

public class POQDMyCollectAdapter extends BaseAdapter {
    public Context context;
    public POQDMyCollectOneModel oneLayerModel;
	/**
	 * Overwritten on every getView call, so it refers to the holder of the last bound row only.
	 */
	public ViewHolder holder = null;
	public int count = 0;
	public String fragmentName;


	/**
	 * Leaves oneLayerModel null; getCount and getView need a model before the list is drawn.
	 */
	public POQDMyCollectAdapter(Context context) {
		this.context = context;
	}
	public POQDMyCollectAdapter(Context context,
			POQDMyCollectOneModel oneLayerModel) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
	}

	public POQDMyCollectAdapter(Context context,
			POQDMyCollectOneModel oneLayerModel, String fragmentName) {
		this.context = context;
		this.oneLayerModel = oneLayerModel;
		this.fragmentName = fragmentName;
	}
	/**
	 * One row per entry; oneLayerModel and its data list must be non-null or this throws.
	 */
	@Override
	public int getCount() {
		return oneLayerModel.getData().size();
}

	public POQDMyCollectOneModel getPOQDMyCollectOneLayerModel() {
		return oneLayerModel;
	}

	/**
	 * Returns the entry's link rather than the entry itself.
	 */
	@Override
	public Object getItem(int position) {
		return oneLayerModel.getData().get(position).getPost_link();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflation and lookups run only when no recycled view is given; otherwise the tagged
			// holder is reused.
			convertView = LayoutInflater.from(context).inflate(	R.layout.listview_local_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			// Pager views are looked up inside the listview_local_item_listview_viewpager
			// container, limiting the search to that included layout.
			holder.mPosterPager = (WalkCloudsViewPager) convertView.findViewById(
							R.id.listview_local_item_listview_viewpager).findViewById(
							R.id.listview_viewpager_include_viewpager_poster_pager);
			holder.listview_viewpager_points = (LinearLayout) convertView
					.findViewById(R.id.listview_local_item_listview_viewpager).findViewById(
							R.id.listview_viewpager_include_viewpager_points);
			holder.listview_viewpager = (LinearLayout) convertView.findViewById(
					R.id.listview_local_item_listview_viewpager).findViewById(
					R.id.listview_viewpager_layout);
			holder.listview_local_item_img = (ImageView) convertView
					.findViewById(R.id.listview_local_item_img);
			holder.listview_viewpager_count = (TextView) convertView.findViewById(
					R.id.listview_viewpager_include_viewpager_count);
			holder.listview_local_item_title = (TextView) convertView
					.findViewById(R.id.listview_local_item_title);
			holder.listview_local_item_urlLink = (TextView) convertView
					.findViewById(R.id.listview_local_item_urlLink);
			holder.listview_local_item_desc_title = (TextView) convertView
					.findViewById(R.id.listview_local_item_desc_title);
			holder.listview_local_item_news_type = (TextView) convertView
					.findViewById(R.id.listview_local_item_news_type);
			holder.listview_local_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.listview_local_item_layout);
			holder.listview_viewpager_title = (TextView) convertView.findViewById(
					R.id.listview_viewpager_include_viewpager_title);
			holder.listview_local_item_line = (TextView) convertView
					.findViewById(R.id.listview_local_item_line);
			// The three-picture views are searched for inside the listview_local_pic_item
			// container.
			holder.listview_local_pic_item_title = (TextView) convertView
					.findViewById(R.id.listview_local_pic_item).findViewById(
							R.id.listview_threepic_item_pic_item_title);
			holder.listview_pic_item_left = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_threepic_item_pic_left);
			holder.listview_pic_item_middle = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_pic_item_middle);
			holder.listview_pic_item_right = (ImageView) convertView.findViewById(
					R.id.listview_local_pic_item).findViewById(
					R.id.listview_pic_item_right);
			holder.listview_local_pic_item_layout = (RelativeLayout) convertView
					.findViewById(R.id.listview_local_pic_item_layout);
			holder.listview_local_pic_item_imageView = (ImageView) convertView
					.findViewById(R.id.listview_local_pic_item).findViewById(
							R.id.listview_threepic_item_pic_item_img);
			holder.listview_local_item_img_url = (TextView) convertView
					.findViewById(R.id.listview_local_item_img_url);
			holder.listview_live_item_id = (TextView) convertView
					.findViewById(R.id.listview_live_item_id);
			holder.listview_pic_item_record_item_post_tuji = (TextView) convertView
					.findViewById(R.id.listview_pic_item_record_item_post_tuji);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// These visibilities are set on every bind, not only at inflation, so every row shows the
		// single-image layout whatever state its recycled view or the layout defaults hold.
		holder.listview_local_item_news_type.setVisibility(View.GONE);
		holder.listview_local_pic_item_layout.setVisibility(View.GONE);
		holder.listview_viewpager.setVisibility(View.GONE);
		holder.listview_local_item_line.setVisibility(View.VISIBLE);
		holder.listview_local_pic_item_imageView.setVisibility(View.GONE);
		holder.listview_pic_item_left.setVisibility(View.GONE);
		
		holder.listview_local_item_layout.setVisibility(View.VISIBLE);
		
		// Uses the entry's small picture and the shared bitmap loader held in POQDConstant.
		POQDConstant.finalBitmap.display(holder.listview_local_item_img,
				oneLayerModel.getData().get(position).getItem_small_pic());	

        holder.listview_local_item_title.setText(oneLayerModel.getData().get(position).getPost_title());
        
        // The link and the id are written into the row's own TextViews alongside the visible
        // title.
        holder.listview_local_item_urlLink.setText(oneLayerModel.getData().get(
				position).getPost_link());
        // String.valueOf turns the numeric id into text; TextView.setText with an int argument
        // would instead be read as a string resource id.
        holder.listview_live_item_id.setText(String.valueOf(oneLayerModel.getData().get(
				position).getID()));
        // The secondary text line shows the post date.
        holder.listview_local_item_desc_title.setText(oneLayerModel.getData()
				.get(position).getPost_date());
		
		return convertView;
	}

	/**
	 * Same fields as the holder in POQDLocalListAdapter except listview_live_item_zhuanti.
	 */
	class ViewHolder {
		LinearLayout listview_viewpager_points,listview_viewpager;
		ImageView listview_local_item_img;
		TextView listview_viewpager_count;
		TextView listview_local_item_title;
		TextView listview_local_item_desc_title;
		TextView listview_local_item_news_type, listview_viewpager_title;
		RelativeLayout listview_local_item_layout, listview_local_pic_item_layout;
		TextView listview_local_item_line;
		TextView listview_local_pic_item_title;
		ImageView listview_pic_item_left, listview_pic_item_middle,
				listview_pic_item_right, listview_local_pic_item_imageView;
		TextView listview_local_item_urlLink,
				listview_local_item_img_url, listview_live_item_id,
				listview_pic_item_record_item_post_tuji;
		WalkCloudsViewPager mPosterPager;
		
		
	}
}
