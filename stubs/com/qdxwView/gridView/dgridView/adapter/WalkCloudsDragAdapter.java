/* Stand-in for the maker's widget library (com.qdxwView): a small working replacement written for this project. */
package com.qdxwView.gridView.dgridView.adapter;

import android.content.Context;

import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

/**
 * The user's channels in the draggable grid. Every change (add, remove, move) marks the list as
 * changed, which the channel screen checks before saving.
 */
public class WalkCloudsDragAdapter extends WalkCloudsOtherAdapter {
	private boolean isListChanged;

	public WalkCloudsDragAdapter(Context context, List<WalkCloudsChannelItem> channelList) {
		super(context, channelList);
	}

	@Override
	public void addItem(WalkCloudsChannelItem item) {
		isListChanged = true;
		super.addItem(item);
	}

	@Override
	public boolean remove() {
		boolean removed = super.remove();
		isListChanged |= removed;
		return removed;
	}

	/** Moves the item at from to position to (the others shift), as a drag and drop does. */
	public void exchange(int from, int to) {
		if (from == to || from < 0 || to < 0 || from >= getCount() || to >= getCount()) {
			return;
		}
		channelList.add(to, channelList.remove(from));
		isListChanged = true;
		notifyDataSetChanged();
	}

	public boolean isListChanged() {
		return isListChanged;
	}
}
