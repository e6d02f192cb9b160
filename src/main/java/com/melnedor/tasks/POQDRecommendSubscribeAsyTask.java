/*
 * Shows a fetched page of recommended subscriptions through the shared adapter
 * POQDConstant.rSubscribeListAdapter. The loading and all fields it reads come from
 * POQDMySubscribeAsyTask, and both constructors only pass their arguments up. onPostExecute picks
 * the parsed model for the page and shows a toast when it is missing. It then either builds a new
 * adapter from the model or hands the model to POQDRefreshListAsyLogical.DispalySubscribeListView.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Shows a page of the recommended subscriptions in POQDConstant.rSubscribeListAdapter, the way
 * POQDMySubscribeAsyTask does for my subscriptions: the first load gives the list a new adapter,
 * page 1 of a refresh replaces the rows, later pages are appended.
 */
public class POQDRecommendSubscribeAsyTask extends POQDMySubscribeAsyTask {

	public POQDRecommendSubscribeAsyTask(Context context, String jsonData, WalkCloudsRefreshListView refresListView,
			int page) {
		super(context, jsonData, refresListView, page);
	}

	public POQDRecommendSubscribeAsyTask(Context context, WalkCloudsRefreshListView refresListView, String jsonData,
			String moduleName, RelativeLayout fragment_local_layout_default_process) {
		super(context, refresListView, jsonData, moduleName, fragment_local_layout_default_process);
	}

	@Override
	protected void onPostExecute(String result) {
		// A progress layout is present only when a constructor was given one; hiding it here swaps
		// the list in.
		if (fragment_local_layout_default_process != null) {
			fragment_local_layout_default_process.setVisibility(android.view.View.GONE);
			refresListView.setVisibility(android.view.View.VISIBLE);
		}
		// Page 1 reads subscribeoneLayerModel and every other page reads
		// refrshSubscribeOneLayerModel, both filled by the parent task.
		POQDSubscribeOneLayerModel model = page == 1 ? subscribeoneLayerModel : refrshSubscribeOneLayerModel;
		if (model == null) {
			Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			// Ending the refresh here stops the list from staying in its refreshing state after a
			// failed load.
			refresListView.onRefreshComplete();
			return;
		}
		// After the new adapter is built from this model, model is set to null, so the display
		// call gets only the adapter, whose rows already come from it.
		if (fragment_local_layout_default_process != null || POQDConstant.rSubscribeListAdapter == null) {
			POQDConstant.rSubscribeListAdapter = new POQDSubscribeListAdapter(mContext, model);
			model = null;
		}
		POQDRefreshListAsyLogical.DispalySubscribeListView(POQDConstant.rSubscribeListAdapter, refresListView,
				mContext, model, fragment_local_layout_default_process);
	}
}
