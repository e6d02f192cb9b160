/*
 * Loads a list of POQDPicsInterfaceModel from JSON using the fields inherited from
 * POQDNewsLocalListAsyncTask, and keeps its adapter in the shared POQDConstant.LiveListAdapter.
 * Page 1 parses into oneLayerModel and other pages into refrshOneLayerModel. onPostExecute then
 * passes the adapter and refrshOneLayerModel to POQDRefreshListAsyLogical.DispalyListView.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDLiveListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * 数据加载的AsyncTask
 * 
 */
public class POQDLiveAsyncTask extends POQDNewsLocalListAsyncTask {
	public POQDLiveAsyncTask(Context context, String jsonData,
			 WalkCloudsRefreshListView ListView,
			int pageNumber) {
		super(context, jsonData, ListView, pageNumber);
	}
	public POQDLiveAsyncTask(Context context,
			 WalkCloudsRefreshListView ListView, String jsonData, String moduleName,
			RelativeLayout fragment_local_layout_default_process) {
		super(context, ListView, jsonData, moduleName,fragment_local_layout_default_process);
	}
	@Override
	protected String doInBackground(Void... params) {
		if (page == 1) {
			gson = new Gson();
			try {
				oneLayerModel = gson.fromJson(jsonData,
						POQDPicsInterfaceModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonData;
		} else {
			// 下拉刷新或者上拉加载
			try {
				// Reuses the inherited gson field; only page 1 makes a new one.
				refrshOneLayerModel = gson.fromJson(jsonData,
						POQDPicsInterfaceModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			if (POQDConstant.LiveListAdapter == null && oneLayerModel != null) {
				POQDConstant.LiveListAdapter = new POQDLiveListAdapter(
						mContext, oneLayerModel,moduleName);
			} else {
				// 当下拉刷新的时候需要传值
				if (page == 1) {
					// No flag is checked here, unlike the other list tasks: any page-1 run that
					// finds the adapter already built passes its model on as the refresh model,
					// even a null one.
					refrshOneLayerModel = oneLayerModel;
				}

			}
			if (oneLayerModel == null && refrshOneLayerModel == null) {
				// A failed first load, when no adapter exists yet, shows no toast, but the list is
				// still told the refresh finished.
				if (POQDConstant.LiveListAdapter != null) {
					Toast.makeText(mContext, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01", Toast.LENGTH_SHORT)
							.show();
				}
				refreshListView.onRefreshComplete();
			} else {
				POQDRefreshListAsyLogical.DispalyListView(
						POQDConstant.LiveListAdapter, refreshListView,
						mContext, refrshOneLayerModel,fragment_local_layout_default_process);
			}

		} else {
			refreshListView.onRefreshComplete();
		}
		// Runs after every branch, including a null result, so a given progress layout is hidden
		// even when nothing loaded.
		if(fragment_local_layout_default_process!=null){
			fragment_local_layout_default_process.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}
	}
}
