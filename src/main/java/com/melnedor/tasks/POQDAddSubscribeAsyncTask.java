/*
 * Parses a subscription-list JSON string on a worker thread into one of two
 * POQDAddSubscribeOneLayerModel fields, chosen by page, then on the main thread feeds the shared
 * POQDConstant.addSubscribeListAdapter and the refresh list through
 * POQDRefreshListAsyLogical.DispalyListView. A page-1 result builds that shared adapter when none
 * exists yet, and later results reach the list as the refresh model. A page-1 result becomes the
 * refresh model only while POQDConstant.AsyncTaskRefresh is set. The page, gson, jsonData and view
 * fields are inherited and are filled by the superclass constructors.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/*
 * 方法描述：添加订阅异步任务
 */
public class POQDAddSubscribeAsyncTask extends POQDNewsLocalListAsyncTask {
	/**
	 * This form takes a page number and no module name or progress layout.
	 */
	public POQDAddSubscribeAsyncTask(Context context, String jsonData,
			 WalkCloudsRefreshListView ListView,
			int pageNumber) {
		super(context, jsonData, ListView, pageNumber);
	}
	/**
	 * Filled only by page-1 runs; a new shared adapter is built from it.
	 */
	POQDAddSubscribeOneLayerModel subscribeOneLayerModel;
	/**
	 * Filled by runs with any page other than 1, or copied from the page-1 model during a flagged
	 * refresh; it is the only model passed to DispalyListView.
	 */
	POQDAddSubscribeOneLayerModel refreshSubscribeOneLayerModel;
	public POQDAddSubscribeAsyncTask(Context context,
			WalkCloudsRefreshListView ListView, String jsonData, String moduleName,
			RelativeLayout fragment_local_layout_default_process) {
		super(context, ListView, jsonData, moduleName,fragment_local_layout_default_process);
	}
	/**
	 * Parses the JSON text held in jsonData. Page 1 fills subscribeOneLayerModel with a fresh Gson,
	 * and any other page fills refreshSubscribeOneLayerModel. A parse failure leaves that field
	 * null, but the string is still returned, so onPostExecute takes its non-null branch.
	 */
	@Override
	protected String doInBackground(Void... params) {
		if (page == 1) {
			gson = new Gson();
			try {
				subscribeOneLayerModel = gson.fromJson(jsonData,
						POQDAddSubscribeOneLayerModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonData;
		} else {
			// 下拉刷新或者上拉加载
			try {
				// Unlike page 1, this reuses the inherited gson field instead of making a new
				// Gson.
				refreshSubscribeOneLayerModel = gson.fromJson(
						jsonData, POQDAddSubscribeOneLayerModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			if (POQDConstant.addSubscribeListAdapter == null
					&& subscribeOneLayerModel != null) {
				POQDConstant.addSubscribeListAdapter = new POQDAddSubscribeListAdapter(
						mContext, subscribeOneLayerModel);
			} else {
				// 当下拉刷新的时候需要传值
				if (page == 1) {
					// Example: the adapter already exists and a page-1 reload runs with
					// AsyncTaskRefresh true, so the new model is forwarded as the refresh model;
					// with the flag false, DispalyListView still runs but gets a null model.
					if (POQDConstant.AsyncTaskRefresh) {
						refreshSubscribeOneLayerModel = subscribeOneLayerModel;
					}
				}

			}
			if(fragment_local_layout_default_process!=null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
			
			// The single | evaluates both sides and gives the same result as ||; if neither field
			// parsed, the toast path runs.
			boolean isListData = (subscribeOneLayerModel != null)
					| (refreshSubscribeOneLayerModel != null);
			if (isListData) {
				POQDRefreshListAsyLogical.DispalyListView(
						POQDConstant.addSubscribeListAdapter, refreshListView,
						mContext, refreshSubscribeOneLayerModel,fragment_local_layout_default_process);
			} else {
				Toast.makeText(mContext,
						"\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01", Toast.LENGTH_SHORT).show();
				refreshListView.onRefreshComplete();
			}
		} else {
			refreshListView.onRefreshComplete();
		}
	}
}
