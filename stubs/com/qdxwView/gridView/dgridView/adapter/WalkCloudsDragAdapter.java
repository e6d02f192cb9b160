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

/**
 * The user's channels in the draggable grid. Every change (add, remove, move) marks the list as
 * changed, which the channel screen checks before saving.
 */
public class WalkCloudsDragAdapter extends BaseAdapter {

	private final Context context;
	private final List<WalkCloudsChannelItem> channelList;
	/** Position whose text is blanked while a drop is pending, or -1. */
	private int holdPosition = -1;
	private boolean isItemShow = true;
	private boolean isVisible = true;
	private int removePosition = -1;
	private boolean isListChanged;

	public WalkCloudsDragAdapter(Context context, List<WalkCloudsChannelItem> channelList) {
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
		TextView view = convertView instanceof TextView ? (TextView) convertView : ChannelViews.newItemView(context);
		view.setText(channelList.get(position).getName());
		boolean hidden = (!isItemShow && position == holdPosition)
				|| (!isVisible && position == getCount() - 1)
				|| position == removePosition;
		view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
		return view;
	}

	public void addItem(WalkCloudsChannelItem item) {
		channelList.add(item);
		isListChanged = true;
		notifyDataSetChanged();
	}

	/** Moves the item at from to position to (the others shift), as a drag and drop does. */
	public void exchange(int from, int to) {
		if (from == to || from < 0 || to < 0 || from >= getCount() || to >= getCount()) {
			return;
		}
		holdPosition = to;
		channelList.add(to, channelList.remove(from));
		isListChanged = true;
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
			isListChanged = true;
		}
		removePosition = -1;
		notifyDataSetChanged();
	}

	public List<WalkCloudsChannelItem> getChannnelLst() {
		return channelList;
	}

	/** false blanks the item at holdPosition (the one just moved) until shown again. */
	public void setShowDropItem(boolean show) {
		isItemShow = show;
		if (show) {
			holdPosition = -1;
		}
		notifyDataSetChanged();
	}

	/** false hides the last item (one being moved in from the other grid). */
	public void setVisible(boolean visible) {
		isVisible = visible;
		notifyDataSetChanged();
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	/** The channel cell, built in code. */
	static final class ChannelViews {
		static TextView newItemView(Context context) {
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
	}
}
