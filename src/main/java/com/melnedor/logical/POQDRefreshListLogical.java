package com.melnedor.logical;

import android.content.Context;
import android.widget.Toast;

import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Runs before a pulled list reloads: without a network the pull ends at once with a toast.
 */
public class POQDRefreshListLogical {

	public POQDRefreshListLogical(Context context, WalkCloudsRefreshListView listView, String label) {
		if (!POQDHttpUtils.checkNetwork(context)) {
			Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete();
		}
	}
}
