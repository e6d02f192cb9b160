/*
 * Loads a list from a JSON string into POQDMyCollectOneModel and shows it in a refresh list,
 * keeping the adapter in the shared POQDConstant.MyCollectListAdapter. The five-argument
 * constructor serves a first load with a module name and progress layout; the four-argument one
 * adds a page number for reloads and later pages. Page 1 parses into collectOneModel and other
 * pages into refrshOneLayerModel. onPostExecute builds the adapter once, then hands refresh models
 * to POQDRefreshListAsyLogical.DispalyListView.
 */
package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDMyCollectOneModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/*
 * 方法描述：我的收藏类
 */
public class POQDMyCollectAsyncTask extends AsyncTask<Void, Void, String> {
	/**
	 * The adapter for this list is stored in POQDConstant.MyCollectListAdapter.
	 */
	POQDMyCollectOneModel collectOneModel;
	/**
	 * Filled only for pages other than 1, or from collectOneModel during a flagged page-1 reload;
	 * it is the only model passed to DispalyListView.
	 */
	POQDMyCollectOneModel refrshOneLayerModel;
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

	public POQDMyCollectAsyncTask(Context context,
			WalkCloudsRefreshListView ListView, String jsonData, String moduleName,
			RelativeLayout fragment_local_layout_default_process) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process=fragment_local_layout_default_process;
	}

	/**
	 * Leaves moduleName and the progress layout null, so onPostExecute skips the layout step.
	 */
	public POQDMyCollectAsyncTask(Context context, String jsonData,
			WalkCloudsRefreshListView ListView, int pageNumber) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		this.page = pageNumber;
	}

	@Override
	protected String doInBackground(Void... params) {
		if (page == 1) {
			// Only page 1 makes a new Gson; other pages use the one created with the field.
			gson = new Gson();
			try {
				collectOneModel = gson.fromJson(jsonData,
						POQDMyCollectOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonData;
		} else {
			// 下拉刷新或者上拉加载
			try {
				refrshOneLayerModel = gson.fromJson(jsonData,
						POQDMyCollectOneModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			if (POQDConstant.MyCollectListAdapter == null
					&& collectOneModel != null) {
				POQDConstant.MyCollectListAdapter = new POQDMyCollectAdapter(
						mContext, collectOneModel, moduleName);
			} else {
				// 当下拉刷新的时候需要传值
				if (page == 1) {
					// Example: with the adapter in place, a page-1 reload while
					// POQDConstant.AdapterRefresh is true forwards the new model; while the flag
					// is false, DispalyListView still runs but gets a null model.
					if (POQDConstant.AdapterRefresh) {
						refrshOneLayerModel = collectOneModel;
					}
				}

			}
			if(fragment_local_layout_default_process!=null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refreshListView.setVisibility(View.VISIBLE);
			}
			if (collectOneModel == null && refrshOneLayerModel == null) {
				// A failed first load, before any adapter exists, shows no toast but still ends
				// the refresh.
				if (POQDConstant.MyCollectListAdapter != null) {
					Toast.makeText(mContext, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01",
							Toast.LENGTH_SHORT).show();
				}
				refreshListView.onRefreshComplete();
			} else {
				POQDRefreshListAsyLogical.DispalyListView(
						POQDConstant.MyCollectListAdapter, refreshListView, mContext,
						refrshOneLayerModel,fragment_local_layout_default_process);
			}

		} else {
			refreshListView.onRefreshComplete();
		}
	}
}
