/*
 * Moves channels between the two grids of the channel manager. One listener serves both grids and
 * tells them apart by the parent view. A tap takes the item out of the tapped grid's adapter and
 * adds it to the other adapter.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

/**
 * The channel manager's taps: one of my channels moves to the others, another channel is added
 * to mine.
 */
public class POQDGridViewSetOnItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Only the user grid is kept, because comparing the parent with it is enough to tell the two
	 * grids apart.
	 */
	private final GridView userGridView;
	private final WalkCloudsDragAdapter userAdapter;
	private final WalkCloudsOtherAdapter otherAdapter;

	public POQDGridViewSetOnItemClickListener(Context context, GridView userGridView, GridView otherGridView,
			WalkCloudsDragAdapter userAdapter, WalkCloudsOtherAdapter otherAdapter) {
		this.userGridView = userGridView;
		this.userAdapter = userAdapter;
		this.otherAdapter = otherAdapter;
		userGridView.setOnItemClickListener(this);
		otherGridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == userGridView) {
			// The item is read before the adapter removes the row at this position, so the right
			// channel is moved.
			WalkCloudsChannelItem item = userAdapter.getItem(position);
			userAdapter.setRemove(position);
			userAdapter.remove();
			otherAdapter.addItem(item);
		} else {
			WalkCloudsChannelItem item = otherAdapter.getItem(position);
			otherAdapter.setRemove(position);
			otherAdapter.remove();
			userAdapter.addItem(item);
		}
	}
}
