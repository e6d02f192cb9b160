/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

/** The channels the user has not chosen, in the plain grid under the draggable one. */
public class WalkCloudsOtherAdapter extends BaseAdapter {

	private final Context context;
	private final List<WalkCloudsChannelItem> channelList;
	private boolean isVisible = true;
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
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: WalkCloudsDragAdapter.ChannelViews.newItemView(context);
		view.setText(channelList.get(position).getName());
		boolean hidden = (!isVisible && position == getCount() - 1) || position == removePosition;
		view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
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

	/** Removes the item marked by setRemove. */
	public void remove() {
		if (removePosition >= 0 && removePosition < getCount()) {
			channelList.remove(removePosition);
		}
		removePosition = -1;
		notifyDataSetChanged();
	}

	public List<WalkCloudsChannelItem> getChannnelLst() {
		return channelList;
	}

	/** false hides the last item (one being moved in from the other grid). */
	public void setVisible(boolean visible) {
		isVisible = visible;
		notifyDataSetChanged();
	}
}
