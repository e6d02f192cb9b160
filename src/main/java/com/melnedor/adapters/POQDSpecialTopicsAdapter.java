/*
 * Lists special topics from a POQDPicsInterfaceModel, on top of POQDLocalListAdapter's context,
 * holder and ViewHolder. Row 0 is a banner: it shows only the first item's small picture and hides
 * every text view. Other rows hide the banner and show the item's picture, title, content and
 * link. As those rows are bound, each item's title and link are also stored in the static
 * POQDConstant.POQDSpecialTopicsMap, so the map holds only items whose rows have been shown.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.ellero.activity.R;

public class POQDSpecialTopicsAdapter extends POQDLocalListAdapter {

	/**
	 * Package-visible; set only by the two-argument constructor and returned by
	 * getPOQDSpecialTopicsOneModel.
	 */
	POQDPicsInterfaceModel specialTopicsOneModel;

	public POQDPicsInterfaceModel getPOQDSpecialTopicsOneModel() {
		return specialTopicsOneModel;
	}

	public POQDSpecialTopicsAdapter(Context context) {
		super(context);
	}

	public POQDSpecialTopicsAdapter(Context context,POQDPicsInterfaceModel specialTopicsOneModel) {
		super(context);
		this.context = context;
		this.specialTopicsOneModel = specialTopicsOneModel;
	}

	@Override
	public int getCount() {
		
		int count = 0;
		// Any exception while reading the size, including one from a null model or data list, is
		// printed and yields 0 rows.
		try {
			count = specialTopicsOneModel.getData().size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listview_special_topics_layout, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.listview_local_item_img = (ImageView) convertView
					.findViewById(R.id.listview_special_topics_layout_img);
			holder.listview_local_pic_item_title = (TextView) convertView
					.findViewById(R.id.listview_special_topics_layout_title);
			holder.listview_local_item_desc_title = (TextView) convertView
					.findViewById(R.id.listview_special_topics_layout_desc_content);
			holder.listview_local_item_line = (TextView) convertView
					.findViewById(R.id.listview_special_topics_item_line);
			holder.listview_local_pic_item_imageView = (ImageView) convertView
					.findViewById(R.id.listview_special_topics_layout_item_img);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row 0 always takes the banner branch, so the first item never enters
		// POQDSpecialTopicsMap.
		if (position == 0) {
			holder.listview_local_item_img.setVisibility(View.VISIBLE);
			holder.listview_local_item_img
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					});

			POQDConstant.finalBitmap.display(holder.listview_local_item_img,
					this.specialTopicsOneModel.getData().get(0)
							.getItem_small_pic());
			// 隐藏textview
			holder.listview_local_pic_item_title.setVisibility(View.GONE);
			holder.listview_local_item_desc_title.setVisibility(View.GONE);
			// The link is written even though this view is hidden on the next step.
			holder.listview_local_item_line.setText(this.specialTopicsOneModel
					.getData().get(position).getPost_link());
			holder.listview_local_item_line.setVisibility(View.GONE);
			holder.listview_local_pic_item_imageView.setVisibility(View.GONE);

		} else {
			// 显示textview
			holder.listview_local_item_img.setVisibility(View.GONE);
			// Every view's visibility is set again, because a recycled row may come from the
			// banner branch.
			holder.listview_local_pic_item_title.setVisibility(View.VISIBLE);
			holder.listview_local_item_desc_title.setVisibility(View.VISIBLE);
			holder.listview_local_item_line.setVisibility(View.VISIBLE);
			holder.listview_local_pic_item_imageView.setVisibility(View.VISIBLE);
			POQDConstant.finalBitmap
					.display(holder.listview_local_pic_item_imageView,
							this.specialTopicsOneModel.getData().get(position)
									.getItem_small_pic());
			holder.listview_local_item_line.setText(this.specialTopicsOneModel
					.getData().get(position).getPost_link());

			// Keyed by title. Two items with the same title keep the link of whichever was bound
			// last, and rebinding a row rewrites the same entry.
			POQDConstant.POQDSpecialTopicsMap.put(this.specialTopicsOneModel
					.getData().get(position).getPost_title(),
					this.specialTopicsOneModel.getData().get(position)
							.getPost_link());

			holder.listview_local_pic_item_title
					.setText(this.specialTopicsOneModel.getData().get(position)
							.getPost_title());
			holder.listview_local_item_desc_title
					.setText(this.specialTopicsOneModel.getData().get(position)
							.getPost_content());
		}

		return convertView;
	}
}
