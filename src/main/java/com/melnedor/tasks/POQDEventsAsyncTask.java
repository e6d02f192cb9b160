/*
 * Loads a list from a JSON string into POQDCommentOneModel and shows it in a refresh list through
 * POQDRefreshListAsyLogical.DispalyListView. The adapter is kept in the shared
 * POQDConstant.EventsListAdapter. The five-argument constructor serves the first load, with a
 * module name and progress layout; the four-argument one carries a page number.
 * POQDConstant.AsyncTaskRefresh decides whether a run keeps the shared adapter or replaces it.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDCommentOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDEventsAsyncTask extends AsyncTask<Void, Void, String> {
	/**
	 * Filled only when page is 1; new adapters are built from it.
	 */
	POQDCommentOneModel commentOneModel;
	/**
	 * Filled only when page is not 1; it is the model handed to DispalyListView, so page-1 runs
	 * pass null there.
	 */
	POQDCommentOneModel refrshOneLayerModel;
	/**
	 * 页码
	 */
	public int page = 1;
	/**
	 * gson解析json数据
	 */
	public Gson gson = new Gson();
	/**
	 * 上下文
	 */
	public Context mContext;
	/**
	 * 刷新listView
	 */
	public WalkCloudsRefreshListView refreshListView;
	/**
	 * json字符串
	 */
	public String jsonData;
	/**
	 * 类型标识
	 */
	public String moduleName;
	RelativeLayout fragment_local_layout_default_process;

	public POQDEventsAsyncTask(Context context, WalkCloudsRefreshListView ListView,
			String jsonData, String moduleName,RelativeLayout fragment_local_layout_default_process) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process=fragment_local_layout_default_process;
	}

	/**
	 * Leaves moduleName and the progress layout null, so adapters built by such runs get a null
	 * module name and onPostExecute skips the layout step.
	 */
	public POQDEventsAsyncTask(Context context, String jsonData,
			WalkCloudsRefreshListView ListView, int pageNumber) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		this.page = pageNumber;
	}

	@Override
	protected String doInBackground(Void... params) {
		// Page 1 fills commentOneModel with a fresh Gson, and other pages fill
		// refrshOneLayerModel. A failed parse leaves the field null.
		if (page == 1) {
			gson = new Gson();
			try {
				commentOneModel = gson.fromJson(jsonData,
						POQDCommentOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonData;
		} else {
			// 下拉刷新或者上拉加载
			try {
				refrshOneLayerModel = gson.fromJson(jsonData,
						POQDCommentOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			// The adapter is built even when commentOneModel is null. While AsyncTaskRefresh is
			// false, every run replaces the shared adapter. That includes runs with a page other
			// than 1, where commentOneModel is null.
			if (POQDConstant.EventsListAdapter == null) {
				POQDConstant.EventsListAdapter = new POQDEventsListAdapter(
						mContext, commentOneModel, moduleName);
			} else
			if (!POQDConstant.AsyncTaskRefresh) {
				POQDConstant.EventsListAdapter = new POQDEventsListAdapter(
						mContext, commentOneModel, moduleName);
			}
			if(fragment_local_layout_default_process!=null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
			// Example: a page-2 run whose JSON fails to parse leaves both models null, so the
			// toast appears even though the adapter was just kept or rebuilt.
			if (refrshOneLayerModel == null && commentOneModel == null) {
				Toast.makeText(mContext, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01",
						Toast.LENGTH_SHORT).show();
				refreshListView.onRefreshComplete();
			} else {
				// Called when either parse succeeded. For a page-1 run the model argument is null,
				// so only the adapter carries the new data, and only if it was rebuilt above.
				POQDRefreshListAsyLogical.DispalyListView(
						POQDConstant.EventsListAdapter, refreshListView,
						mContext, refrshOneLayerModel,fragment_local_layout_default_process);
			}

		} else {
			refreshListView.onRefreshComplete();
		}
	}
}
