package com.melnedor.logical;

import android.content.Context;
import android.content.SharedPreferences;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsDragAdapter;
import com.qdxwView.gridView.dgridView.adapter.WalkCloudsOtherAdapter;
import com.qdxwView.gridView.dgridView.model.WalkCloudsChannelItem;

import java.util.List;

/**
 * Saves the channel manager's "my channels" grid as the news strip's channels.
 */
public class POQDChannelActivityLogical {
	private static Context context;
	private static WalkCloudsDragAdapter userAdapter;

	public POQDChannelActivityLogical(Context context, WalkCloudsDragAdapter userAdapter,
			WalkCloudsOtherAdapter otherAdapter) {
		POQDChannelActivityLogical.context = context.getApplicationContext();
		POQDChannelActivityLogical.userAdapter = userAdapter;
	}

	/**
	 * Writes the user's channels, in the grid's order, into POQDConstant.POQHorizontalScrollViewTitle
	 * and into the saved order ("channel_info", keys "0", "1", ...) that the news screen and the
	 * welcome screen read back.
	 */
	public static void saveChannel() {
		List<WalkCloudsChannelItem> items = userAdapter.getChannnelLst();
		String[] titles = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).getName();
		}
		POQDConstant.POQHorizontalScrollViewTitle = titles;
		SharedPreferences.Editor editor = context.getSharedPreferences("channel_info", Context.MODE_PRIVATE).edit()
				.clear();
		for (int i = 0; i < titles.length; i++) {
			editor.putString(String.valueOf(i), titles[i]);
		}
		editor.commit();
		POQDPreferencesMethod.setUserChannelIDMessage(context, titles);
	}
}
