/*
 * Shows a two-level POQDSubscribeOneLayerModel as one flat ListView: each list element counts as
 * one row, and each entry of its infolist as one more. The adapter only inflates and recycles rows
 * and caches their views. Choosing what a position shows is left to
 * POQDSubscribeListAdapterLogical, which gets the cached views and the whole model on each getView
 * call. getItem ignores position and returns that class's static getSubscribeModels.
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

import com.melnedor.logical.POQDSubscribeListAdapterLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.ellero.activity.R;

public class POQDSubscribeListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Public and shared across calls; after getView it holds the holder of the last row bound.
	 */
	public ViewHolder holder = null; // 初始化缓存数据类
	public POQDSubscribeOneLayerModel subscribeOneLayerModel;
	public POQDSubscribeOneLayerModel getPOQDSubscribeListModel() {
		return subscribeOneLayerModel;
	}

	/**
	 * Only swaps the reference. The ListView sees the new model once the caller calls
	 * notifyDataSetChanged.
	 */
	public void setPOQDSubscribeListModel(POQDSubscribeOneLayerModel subscribeOneLayerModel) {
		this.subscribeOneLayerModel = subscribeOneLayerModel;
	}

	public POQDSubscribeListAdapter(Context context,POQDSubscribeOneLayerModel subscribeOneLayerModel) {
		this.context = context;
		this.subscribeOneLayerModel = subscribeOneLayerModel;
	}

	@Override
	public int getCount() {

		int lastCount = 0;
		
		// A null model or list gives 0 rows. Every list element must have a non-null infolist, or
		// the count throws.
		if(subscribeOneLayerModel != null && subscribeOneLayerModel.getList() != null){
			
			int firstCount = subscribeOneLayerModel.getList().size();

			// Adds each element's infolist size, one pass per element.
			for (int i = 0; i < firstCount; i++) {
				 
				int secondCount = subscribeOneLayerModel.getList().get(i).getInfolist().size();
				
				lastCount += secondCount;
			}

			// Example: two elements whose infolists hold 3 and 1 entries give 3 + 1 + 2 = 6 rows.
			lastCount += firstCount;
			
		}
		return lastCount ;
	}

	@Override
	public Object getItem(int position) {
		
		// Returns the same object for every position, so a single row's data cannot be fetched
		// through this method.
		return POQDSubscribeListAdapterLogical.getSubscribeModels;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
			if (convertView == null) {
				// Inflated with no parent, so the layout root's layout parameters are not applied
				// against the ListView.
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_subscribe_item, null);
				holder = new ViewHolder();
				convertView.setTag(holder);
				holder.listview_subscribe_interval_item_LinearLayout = (LinearLayout) convertView.
						findViewById(R.id.listview_subscribe_item_Interval_bg_layout);
				holder.listview_subscribe_one_item_RelativeLayout = (RelativeLayout) convertView.findViewById(R.id.listview_subscribe_one_item_RelativeLayout);
				holder.listview_subscribe_item_img = (ImageView) convertView.findViewById(R.id.listview_subscribe_item_img);
				holder.listview_subscribe_item_title = (TextView) convertView.findViewById(R.id.listview_subscribe_item_title);
				holder.listview_subscribe_item_desc_title = (TextView) convertView.findViewById(R.id.listview_subscribe_item_desc_title);
				holder.listview_subscribe_one_item_ImageView = (ImageView) convertView.findViewById(R.id.listview_subscribe_one_item_ImageView);
				holder.listview_subscribe_item_layout = (RelativeLayout) convertView.findViewById(R.id.listview_subscribe_item_layout);
				holder.listview_subscribe_one_item_TextView = (TextView) convertView.findViewById(R.id.listview_subscribe_one_item_TextView);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
		
			// A new logical object is built on every call from the holder's views and the whole
			// model, and it fills the row for position.
			POQDSubscribeListAdapterLogical subscribeListlogical = new POQDSubscribeListAdapterLogical
					(holder.listview_subscribe_interval_item_LinearLayout,holder.listview_subscribe_one_item_RelativeLayout,
                    holder.listview_subscribe_item_layout,holder.listview_subscribe_item_img,
                    holder.listview_subscribe_item_title,holder.listview_subscribe_item_desc_title,
                    holder.listview_subscribe_one_item_ImageView,subscribeOneLayerModel,holder.listview_subscribe_one_item_TextView);
			subscribeListlogical.SubscribeListAdapterLogicalInit(position);			

			
			return convertView;
	}
	
	
	/**
	 * Inner, non-static class holding the eight views that are handed to
	 * POQDSubscribeListAdapterLogical.
	 */
	class ViewHolder {
		LinearLayout listview_subscribe_interval_item_LinearLayout;
		RelativeLayout listview_subscribe_one_item_RelativeLayout;
		ImageView listview_subscribe_item_img;
		TextView listview_subscribe_item_title;
		TextView listview_subscribe_item_desc_title;
		ImageView listview_subscribe_one_item_ImageView;
		RelativeLayout listview_subscribe_item_layout;
		TextView listview_subscribe_one_item_TextView;
		
	}

}
