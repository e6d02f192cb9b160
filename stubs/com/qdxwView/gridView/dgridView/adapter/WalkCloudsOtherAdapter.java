/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

/** The channels the user has not chosen, in the plain grid under the draggable one. */
public class WalkCloudsOtherAdapter extends BaseAdapter {

	private final Context context;
	protected final List<WalkCloudsChannelItem> channelList;
	private int removePosition = -1;

	public WalkCloudsOtherAdapter(Context context, List<WalkCloudsChannelItem> channelList) {
		this.context = context;
		this.channelList = channelList;
	}

	@Override
	public int getCount() {
		return channelList == null ? 0 : channelList.size();
	}

	@Override
	public WalkCloudsChannelItem getItem(int position) {
		return channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : newItemView();
		view.setText(channelList.get(position).getName());
		view.setVisibility(position == removePosition ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

	/** The channel cell, built in code. */
	private TextView newItemView() {
		float density = context.getResources().getDisplayMetrics().density;
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		view.setTextSize(15);
		view.setTextColor(Color.DKGRAY);
		int pad = (int) (8 * density);
		view.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xFFF5F5F5);
		bg.setStroke(Math.max(1, (int) density), 0xFFDDDDDD);
		bg.setCornerRadius(4 * density);
		view.setBackground(bg);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return view;
	}

	public void addItem(WalkCloudsChannelItem item) {
		channelList.add(item);
		notifyDataSetChanged();
	}

	/** Marks the item that the next remove() takes out. */
	public void setRemove(int position) {
		removePosition = position;
		notifyDataSetChanged();
	}

	/** Removes the item marked by setRemove; false when none was marked. */
	public boolean remove() {
		boolean removed = removePosition >= 0 && removePosition < getCount();
		if (removed) {
			channelList.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
		return removed;
	}

	public List<WalkCloudsChannelItem> getChannnelLst() {
		return channelList;
	}
}
