/*
 * Applies the result of a list load to one of seven adapter types, and each overload works the
 * same way. The static flag POQDConstant.AsyncTaskRefresh picks the mode. When it is false, a
 * non-null model replaces the adapter's rows; when it is true, the model's rows are appended after
 * the existing ones. A null model leaves the rows untouched, and the list is only redrawn and
 * given the adapter again. Every branch then ends the list's refresh indicator and resets the flag
 * to false, so a caller that wants an append must set the flag again before each load.
 */
package com.melnedor.logical;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melnedor.adapters.POQDAddSubscribeListAdapter;
import com.melnedor.adapters.POQDEventsListAdapter;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.adapters.POQDMyCollectAdapter;
import com.melnedor.adapters.POQDMyInformationAdapter;
import com.melnedor.adapters.POQDSpecialTopicsAdapter;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDAddSubscribeOneLayerModel;
import com.melnedor.models.POQDCommentOneModel;
import com.melnedor.models.POQDMyCollectOneModel;
import com.melnedor.models.POQDMyInformationOneModel;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.qdxwView.listView.WalkCloudsRefreshListView;

public class POQDRefreshListAsyLogical {
	/**
	 * 刷新异步操作
	 * 
	 * @param informationOneModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDMyInformationAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDMyInformationOneModel informationOneModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Example of the two non-null branches: with 20 rows already in the adapter and a page of
		// 10 arriving, a false flag leaves 10 rows and a true flag leaves 30. The adapter's model
		// and its data list must be non-null, since they are used without a check.
		if (informationOneModel!=null && !POQDConstant.AsyncTaskRefresh) {
			// Clearing first makes this a replace: the adapter keeps its own list object and only
			// its contents change, so the notifyDataSetChanged call below is what makes the list
			// redraw.
			mAdapter.getPOQDMyInformationOneModel().getData().clear();
			mAdapter.getPOQDMyInformationOneModel().getData()
					.addAll(informationOneModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			// The flag is reset so the next call replaces again, unless the caller sets the flag
			// once more.
			POQDConstant.AsyncTaskRefresh = false;
		} else if (informationOneModel!=null && POQDConstant.AsyncTaskRefresh) {
			// This append branch does no clear, so the new page's rows follow those already shown,
			// and any item present in both is kept twice.
			mAdapter.getPOQDMyInformationOneModel().getData()
					.addAll(informationOneModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			// A null model means there is nothing new to show, so the adapter is redrawn and set
			// on the list again; any exception from either call is printed and ignored, so the
			// refresh indicator below is still ended.
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
	
	/**
	 * 刷新异步操作
	 * 
	 * @param mRefreshPicsInterfaceModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalySubscribeListView(POQDSubscribeListAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDSubscribeOneLayerModel mRefreshPicsInterfaceModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Same three cases as above, for the subscription list, whose rows live in getList()
		// rather than getData(); unlike the first overload, the replace branch here also sets the
		// adapter on the list again.
		if (mRefreshPicsInterfaceModel!=null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDSubscribeListModel().getList().clear();
			mAdapter.getPOQDSubscribeListModel().getList().addAll(mRefreshPicsInterfaceModel.getList());
			mAdapter.notifyDataSetChanged();
			RefreshListView.setAdapter(mAdapter);
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (mRefreshPicsInterfaceModel!=null && POQDConstant.AsyncTaskRefresh) {
			// Only the append itself is guarded here; if it fails, the failure is printed and the
			// adapter is still notified with whatever rows it holds.
			try {
				mAdapter.getPOQDSubscribeListModel().getList()
						.addAll(mRefreshPicsInterfaceModel.getList());
			} catch (Exception e) {
				e.printStackTrace();
			}
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			// Unlike the other overloads, the null case here has no try, so an exception from
			// these calls reaches the caller and the flag is not reset.
			mAdapter.notifyDataSetChanged();
			RefreshListView.setAdapter(mAdapter);
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}

	/**
	 * 刷新异步操作
	 * 
	 * @param mRefreshPicsInterfaceModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDMyCollectAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDMyCollectOneModel mRefreshPicsInterfaceModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Favourites list: replace and append work as in the first overload, and the replace
		// branch does not set the adapter again.
		if (mRefreshPicsInterfaceModel != null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDMyCollectOneLayerModel().getData().clear();
			mAdapter.getPOQDMyCollectOneLayerModel().getData()
					.addAll(mRefreshPicsInterfaceModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (mRefreshPicsInterfaceModel != null
				&& POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDMyCollectOneLayerModel().getData()
					.addAll(mRefreshPicsInterfaceModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
	
	/**
	 * 刷新异步操作
	 * 
	 * @param refrshOneLayerModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDSpecialTopicsAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDPicsInterfaceModel refrshOneLayerModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Shares its incoming model type with the POQDLocalListAdapter overload below, so the
		// adapter's static type alone decides which of the two runs.
		if (refrshOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDSpecialTopicsOneModel().getData().clear();
			mAdapter.getPOQDSpecialTopicsOneModel().getData()
					.addAll(refrshOneLayerModel.getData());
			mAdapter.notifyDataSetChanged();
			// The replace branch sets the adapter again after notifying, as in the subscription
			// overload.
			RefreshListView.setAdapter(mAdapter);
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (refrshOneLayerModel != null
				&& POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDSpecialTopicsOneModel().getData()
					.addAll(refrshOneLayerModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
	
	/**
	 * 刷新异步操作
	 * 
	 * @param refrshOneLayerModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDLocalListAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDPicsInterfaceModel refrshOneLayerModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Same logic as the overload above, applied to the model returned by
		// getPOQDNewsOneLayerModel().
		if (refrshOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDNewsOneLayerModel().getData().clear();
			mAdapter.getPOQDNewsOneLayerModel().getData()
					.addAll(refrshOneLayerModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.setAdapter(mAdapter);
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (refrshOneLayerModel != null
				&& POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDNewsOneLayerModel().getData()
					.addAll(refrshOneLayerModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
	
	/**
	 * 刷新异步操作
	 * 
	 * @param refrshOneLayerModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDAddSubscribeListAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDAddSubscribeOneLayerModel refrshOneLayerModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Rows live in getList(), and the replace branch does not set the adapter again.
		if (refrshOneLayerModel != null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDAddSubscribeOneLayerModel().getList().clear();
			mAdapter.getPOQDAddSubscribeOneLayerModel().getList()
					.addAll(refrshOneLayerModel.getList());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (refrshOneLayerModel != null
				&& POQDConstant.AsyncTaskRefresh) {
			// The append and the notify are both inside the try, so if the append fails the list
			// is not told to redraw; the indicator is still ended and the flag is still reset.
			try {
				mAdapter.getPOQDAddSubscribeOneLayerModel().getList()
					.addAll(refrshOneLayerModel.getList());
				mAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
	
	/**
	 * 刷新异步操作
	 * 
	 * @param informationOneModel
	 * @param fragment_local_layout_default_process
	 */
	public static void DispalyListView(POQDEventsListAdapter mAdapter,
			WalkCloudsRefreshListView RefreshListView, Context mContext,
			POQDCommentOneModel informationOneModel,
			RelativeLayout fragment_local_layout_default_process) {
		// Rows of the events adapter's comment model follow the same replace, append and null
		// cases as the first overload.
		if (informationOneModel != null && !POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDCommentOneLayerModel().getData().clear();
			mAdapter.getPOQDCommentOneLayerModel().getData()
					.addAll(informationOneModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else if (informationOneModel != null
				&& POQDConstant.AsyncTaskRefresh) {
			mAdapter.getPOQDCommentOneLayerModel().getData()
					.addAll(informationOneModel.getData());
			mAdapter.notifyDataSetChanged();
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		} else {
			try {
				mAdapter.notifyDataSetChanged();
				RefreshListView.setAdapter(mAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
			RefreshListView.onRefreshComplete();
			POQDConstant.AsyncTaskRefresh = false;
		}
	}
}
