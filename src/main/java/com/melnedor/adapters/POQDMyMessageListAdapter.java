/*
 * Feeds a ListView from the static string array POQDConstant.POQDMyListMessageItem, one row per
 * element. getView inflates or recycles a row, caches its child views in a ViewHolder, and writes
 * the element's text. Only the row whose text is the push-switch label shows the slide switch.
 * That switch starts on when POQDConstant.SlideSwitchPushValueString is empty and off otherwise,
 * and every call also builds a POQDSViewSetSlideListener on it.
 */
package com.melnedor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDSViewSetSlideListener;
import com.qdxwView.slideSwitch.SlideSwitch;
import com.ellero.activity.R;

public class POQDMyMessageListAdapter extends BaseAdapter {
	public Context context;
    /**
     * Shared across calls. After each getView it points at the holder of the row just bound, not
     * at any fixed row.
     */
    ViewHolder holder = null;  //初始化缓存数据类
    public POQDMyMessageListAdapter(Context context){
		this.context = context;
	}
	@Override
	public int getCount() {
		return POQDConstant.POQDMyListMessageItem.length;
	}
	@Override
	public Object getItem(int position) {
		return POQDConstant.POQDMyListMessageItem[position];
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.listview_user_item, null);
			holder = new ViewHolder();
			// The tag is the same holder object that is filled in below, so setting it before the
			// lookups is enough.
			convertView.setTag(holder);
			holder.listview_myMessageList_item_text = (TextView)convertView.findViewById(R.id.listview_user_item_text);
			holder.listview_myMessageList_item_arrow = (ImageView) convertView.findViewById(R.id.listview_user_item_arrow);
			holder.push_SlideSwitch = (SlideSwitch) convertView.findViewById(R.id.push_slideSwitch);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.listview_myMessageList_item_text.setText(POQDConstant.POQDMyListMessageItem[position]);
		// Rows are recycled, so each branch sets the switch's visibility.
		if(POQDConstant.POQDMyListMessageItem[position].equals("推送开关")){
			holder.push_SlideSwitch.setVisibility(View.VISIBLE);
			if(POQDConstant.SlideSwitchPushValueString.equals("")){
				holder.push_SlideSwitch.setState(true);
			}else{
				holder.push_SlideSwitch.setState(false);
			}
		}else{
			holder.push_SlideSwitch.setVisibility(View.GONE);
		}
		
		//初始化
		 new POQDSViewSetSlideListener(holder.push_SlideSwitch, context);  
		return convertView;
	}
	/**
	 * Caches the row's three child views so a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView listview_myMessageList_item_text;
		ImageView listview_myMessageList_item_arrow;
		SlideSwitch push_SlideSwitch;
	}
}
