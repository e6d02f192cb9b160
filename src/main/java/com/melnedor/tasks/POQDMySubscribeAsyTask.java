package com.melnedor.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListAsyLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/*
 * 方法描述：订阅异步任务
 */
public class POQDMySubscribeAsyTask extends AsyncTask<Void, Void, String> {
	/*** 第一层页面对象 */
	public POQDSubscribeOneLayerModel subscribeoneLayerModel;
	/**刷新第一页的对象*/
	public POQDSubscribeOneLayerModel refrshSubscribeOneLayerModel;
	/*** 页码 */
	public int page = 1;
	/*** 转换对象GSON对象*/
	public Gson gson = new Gson();
	/*** 上下文*/
	public Context mContext;
	/*** 刷新控件*/
	public WalkCloudsRefreshListView refresListView;
	/*** json字符串*/
	public String jsonData;
	/*** 模块的标题*/
	public String moduleName;
	/**
	 * Set only by the five-argument constructor. The page constructor leaves it null, so the
	 * visibility switch is skipped.
	 */
	RelativeLayout fragment_local_layout_default_process;
	/**
	 * 此构造函数用来非第一页的加载，刷新第一页和上拉加载下一页
	 * 
	 * @param context
	 * @param jsonData
	 * @param refresListView
	 * @param page
	 */
	public POQDMySubscribeAsyTask(Context context, String jsonData,
			WalkCloudsRefreshListView refresListView, int page) {
		this.mContext = context;
		this.refresListView = refresListView;
		this.jsonData = jsonData;
		this.page = page;
	}
	public POQDMySubscribeAsyTask(Context context,
			 WalkCloudsRefreshListView refresListView, String jsonData, String moduleName,
			RelativeLayout fragment_local_layout_default_process) {
		this.mContext = context;
		this.refresListView = refresListView;
		this.jsonData = jsonData;
		this.moduleName = moduleName;
		this.fragment_local_layout_default_process=fragment_local_layout_default_process;
	}

	// 子线程执行
	@Override
	protected String doInBackground(Void... params) {
		// 第一次加载
		if (page == 1) {
			// Page 1 starts from a fresh Gson and fills subscribeoneLayerModel. Other pages reuse
			// the field gson and fill refrshSubscribeOneLayerModel.
			gson = new Gson();
			try {
				subscribeoneLayerModel = gson.fromJson(jsonData,
						POQDSubscribeOneLayerModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonData;
		} else {
			// 下拉刷新或者上拉加载
			try {
				refrshSubscribeOneLayerModel = gson.fromJson(jsonData,
						POQDSubscribeOneLayerModel.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonData;
		}
	}

	// 主线程执行
	@Override
	protected void onPostExecute(String result) {
		if (result != null) {
			// The progress layout is hidden before any adapter work, and only when the result is
			// non-null.
			if(fragment_local_layout_default_process!=null){
				fragment_local_layout_default_process.setVisibility(View.GONE);
				refresListView.setVisibility(View.VISIBLE);
			}
			
			if (POQDConstant.mSubscribeListAdapetr == null
					&& subscribeoneLayerModel != null) {
				POQDConstant.mSubscribeListAdapetr = new POQDSubscribeListAdapter(
						mContext, subscribeoneLayerModel);
			}
			// 取消订阅或者订阅做完，刷新界面的订阅
			else if(POQDConstant.MySubscribeReload.equals("1") && subscribeoneLayerModel!=null) {
				// Reached only when the adapter already exists, since the model is non-null here.
				// MySubscribeReload must be non-null for the equals call. The old list is cleared and
				// the new page-1 model swapped in. The flag is then reset to "0", so each set of
				// the flag causes one swap.
				if(POQDConstant.mSubscribeListAdapetr.getPOQDSubscribeListModel().getList()!=null){
					POQDConstant.mSubscribeListAdapetr.getPOQDSubscribeListModel().getList().clear();
				}
				POQDConstant.mSubscribeListAdapetr.setPOQDSubscribeListModel(subscribeoneLayerModel);
				POQDConstant.mSubscribeListAdapetr.notifyDataSetChanged();
				POQDConstant.MySubscribeReload="0";
			}
			// A page-1 reload (pull down) with the adapter in place replaces its rows.
			else if (refrshSubscribeOneLayerModel == null) {
				refrshSubscribeOneLayerModel = subscribeoneLayerModel;
			}
			// The message is shown whenever neither model parsed, whether or not an adapter
			// exists.
			if (refrshSubscribeOneLayerModel == null
					&& subscribeoneLayerModel == null) {
				Toast.makeText(mContext,
						"\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u901a\u7545\uff01", Toast.LENGTH_SHORT).show();
				refresListView.onRefreshComplete();
			} else {
				// Only the refresh model is passed here; a page-1 model that made or swapped the
				// adapter reaches the list through the adapter.
				POQDRefreshListAsyLogical.DispalySubscribeListView(
						POQDConstant.mSubscribeListAdapetr, refresListView,
						mContext, refrshSubscribeOneLayerModel,fragment_local_layout_default_process);
			}
		} else {
			refresListView.onRefreshComplete();
		}
	}
}
