/*
 * Loads a list into POQDMyInformationOneModel from JSON, using the context, views, page and gson
 * inherited from POQDNewsLocalListAsyncTask, and shares its adapter through
 * POQDConstant.myInformationAdapter. Both page branches parse into informationOneModel, so page
 * decides only whether a new Gson is made. onPostExecute builds the adapter if none exists.
 * Otherwise it forwards the model as refreshInformationOneModel while POQDConstant.AdapterRefresh
 * is set. It then calls POQDRefreshListAsyLogical.DispalyListView or ends the refresh.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDMyInformationOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDMyInformaitonAsyncTask extends POQDNewsLocalListAsyncTask {
	POQDMyInformationOneModel informationOneModel;
	/**
	 * Never set by doInBackground; it gets a value only in onPostExecute, by copying
	 * informationOneModel.
	 */
	POQDMyInformationOneModel refreshInformationOneModel;

	public POQDMyInformaitonAsyncTask(Context context, String jsonData,
			WalkCloudsRefreshListView ListView, int page) {
		super(context, jsonData, ListView, page);
	}

	public POQDMyInformaitonAsyncTask(Context context,
			WalkCloudsRefreshListView ListView, String jsonData,
			String moduleName,
			RelativeLayout fragment_local_layout_default_process) {
		super(context, ListView, jsonData, moduleName,
				fragment_local_layout_default_process);
	}

	@Override
	protected String doInBackground(Void... params) {
		if (page == 1) {
			gson = new Gson();
			try {
				informationOneModel = gson.fromJson(jsonData,
						POQDMyInformationOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		} else {
			try {
				// Same target field as page 1, unlike the sibling tasks that keep a separate
				// refresh model for later pages.
				informationOneModel = gson.fromJson(jsonData,
						POQDMyInformationOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}

	}

	@Override
	protected void onPostExecute(String result) {

		if (result != null) {
			if (POQDConstant.myInformationAdapter == null
					&& informationOneModel != null) {
				POQDConstant.myInformationAdapter = new POQDMyInformationAdapter(
						mContext, informationOneModel);
			} else {
				// With an existing adapter the model is handed on while AdapterRefresh is set:
				// page 1 from a pull down replaces the rows, a later page is appended.
				if (POQDConstant.AdapterRefresh) {
					refreshInformationOneModel = informationOneModel;
				}
			}
			if (fragment_local_layout_default_process != null) {
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
			if (refreshInformationOneModel == null
					&& informationOneModel == null) {
				// When the first load fails before any adapter exists, no toast is shown.
				if (POQDConstant.myInformationAdapter != null) {
					Toast.makeText(mContext, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01", Toast.LENGTH_SHORT)
							.show();
				}
				refreshListView.onRefreshComplete();
			} else {
				// Example: the first load builds the adapter and passes a null refresh model; a
				// later run with AdapterRefresh false also passes null, so only the existing
				// adapter is redisplayed.
				POQDRefreshListAsyLogical.DispalyListView(
						POQDConstant.myInformationAdapter, refreshListView,
						mContext, refreshInformationOneModel,
						fragment_local_layout_default_process);
			}

		} else {
			refreshListView.onRefreshComplete();
		}
	}
}
