package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Shows one page of a news channel's posts (the JSON text in jsonData). The first load of a list
 * gives it a new adapter, kept in POQDConstant.ListAdapter under the channel name; page 1 of a
 * refresh replaces the rows and later pages are appended.
 */
public class POQDNewsLocalListAsyncTask extends AsyncTask<Void, Void, String> {
	public POQDPicsInterfaceModel oneLayerModel;
	public POQDPicsInterfaceModel refrshOneLayerModel;
	public int page = 1;
	public Gson gson = new Gson();
	public Context mContext;
	public WalkCloudsRefreshListView refreshListView;
	/** The JSON text of the answer. */
	public String jsonData;
	public String moduleName;
	/** Set by the first-load constructor only. */
	RelativeLayout fragment_local_layout_default_process;

	public POQDNewsLocalListAsyncTask(Context context, String jsonData, WalkCloudsRefreshListView ListView,
			int pageNumber) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		page = pageNumber;
	}

	public POQDNewsLocalListAsyncTask(Context context, String jsonData, WalkCloudsRefreshListView ListView,
			int pageNumber, String moduleName) {
		this(context, jsonData, ListView, pageNumber);
		this.moduleName = moduleName;
	}

	public POQDNewsLocalListAsyncTask(Context context, WalkCloudsRefreshListView ListView, String jsonData,
			String moduleName, RelativeLayout fragment_local_layout_default_process) {
		mContext = context;
		refreshListView = ListView;
		this.jsonData = jsonData;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			if (page == 1) {
				oneLayerModel = gson.fromJson(jsonData, POQDPicsInterfaceModel.class);
			} else {
				refrshOneLayerModel = gson.fromJson(jsonData, POQDPicsInterfaceModel.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonData;
	}

	@Override
	protected void onPostExecute(String result) {
		if (fragment_local_layout_default_process != null) {
			fragment_local_layout_default_process.setVisibility(View.GONE);
			refreshListView.setVisibility(View.VISIBLE);
		}
		if (oneLayerModel == null && refrshOneLayerModel == null) {
			Toast.makeText(mContext, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			refreshListView.onRefreshComplete();
			return;
		}
		POQDLocalListAdapter adapter = findAdapter();
		if (fragment_local_layout_default_process != null || adapter == null) {
			// A first load: a new list gets a new adapter over this page.
			POQDConstant.ListAdapter.remove(adapter);
			adapter = new POQDLocalListAdapter(mContext, oneLayerModel != null ? oneLayerModel : refrshOneLayerModel,
					moduleName);
			POQDConstant.ListAdapter.add(adapter);
			refrshOneLayerModel = null;
		} else if (page == 1) {
			refrshOneLayerModel = oneLayerModel;
		}
		if ("头条".equals(moduleName) && oneLayerModel != null) {
			POQDConstant.oneLayerModel = adapter.getPOQDNewsOneLayerModel();
		}
		POQDRefreshListAsyLogical.DispalyListView(adapter, refreshListView, mContext, refrshOneLayerModel,
				fragment_local_layout_default_process);
	}

	/** The adapter the list shows, else the one kept for the channel. */
	private POQDLocalListAdapter findAdapter() {
		ListAdapter shown = refreshListView.getRefreshableView().getAdapter();
		if (shown instanceof HeaderViewListAdapter) {
			shown = ((HeaderViewListAdapter) shown).getWrappedAdapter();
		}
		if (shown instanceof POQDLocalListAdapter) {
			return (POQDLocalListAdapter) shown;
		}
		for (POQDLocalListAdapter adapter : POQDConstant.ListAdapter) {
			if (adapter.fragmentName != null && adapter.fragmentName.equals(moduleName)) {
				return adapter;
			}
		}
		return null;
	}
}
