/*
 * Shows a page of a special topic's posts through the shared
 * POQDConstant.POQDSpecialTopicsAdapter, with loading done by the parent
 * POQDNewsLocalListAsyncTask. onPostExecute either builds a new adapter from oneLayerModel or, for
 * page 1, copies that model into refrshOneLayerModel. It then hides the progress layout and passes
 * refrshOneLayerModel to POQDRefreshListAsyLogical.DispalyListView, unless both models are null.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Shows a page of a special topic's posts in POQDConstant.POQDSpecialTopicsAdapter: the first load
 * of a topic screen gives it a new adapter, page 1 of a refresh replaces the rows, later pages
 * are appended.
 */
public class POQDSpecialTopicsAsyncTask extends POQDNewsLocalListAsyncTask {

	public POQDSpecialTopicsAsyncTask(Context context, String jsonData, WalkCloudsRefreshListView ListView,
			int pageNumber) {
		super(context, jsonData, ListView, pageNumber);
	}

	public POQDSpecialTopicsAsyncTask(Context context, WalkCloudsRefreshListView ListView, String jsonData,
			String moduleName, RelativeLayout fragment_local_layout_default_process) {
		super(context, ListView, jsonData, moduleName, fragment_local_layout_default_process);
	}

	@Override
	protected void onPostExecute(String result) {
		// A new adapter needs a parsed model, and either a first screen load (progress layout
		// present) or no shared adapter yet.
		if (oneLayerModel != null
				&& (fragment_local_layout_default_process != null || POQDConstant.POQDSpecialTopicsAdapter == null)) {
			POQDConstant.POQDSpecialTopicsAdapter = new POQDSpecialTopicsAdapter(mContext, oneLayerModel);
		} else if (page == 1) {
			refrshOneLayerModel = oneLayerModel;
		}
		if (fragment_local_layout_default_process != null) {
			fragment_local_layout_default_process.setVisibility(android.view.View.GONE);
			refreshListView.setVisibility(android.view.View.VISIBLE);
		}
		// With neither model there is nothing to show, so only the refresh animation is stopped.
		if (oneLayerModel == null && refrshOneLayerModel == null) {
			refreshListView.onRefreshComplete();
		} else {
			POQDRefreshListAsyLogical.DispalyListView(POQDConstant.POQDSpecialTopicsAdapter, refreshListView,
					mContext, refrshOneLayerModel, fragment_local_layout_default_process);
		}
	}
}
