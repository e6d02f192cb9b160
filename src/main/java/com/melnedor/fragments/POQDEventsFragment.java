/*
 * Builds the nearby-events list. It inflates the shared list layout, creates its own HTTP helper
 * bound to the layout's progress view, requests the current page of the events module, and
 * attaches refresh and item-click handlers. Loading, refresh and the page map all use
 * POQHorizontalScrollViewTitle[1] as their key. getPosition gets POQDAllTitle[1], and item clicks
 * use POQHorizontalScrollViewTitle[0].
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.R;

/**
 * 周边活动列表
 */
public class POQDEventsFragment extends POQDBaseFragment {

	/**
	 * Progress layout from fragment_local_layout, handed to the local POQDHttpUtils in
	 * onCreateView.
	 */
	RelativeLayout fragment_local_layout_default_process;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		mRefreshListView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		fragment_local_layout_default_process = (RelativeLayout) view
				.findViewById(R.id.fragment_local_layout_default_process);
		// This local helper shadows the inherited httpUtils field, so the request below goes
		// through this instance, which holds the progress layout.
		POQDHttpUtils httpUtils = new POQDHttpUtils(fragment_local_layout_default_process);
		String urlString = "http://portal.example/api/posts.ashx?action=list&per=20&page=" + pager
				+ POQDConstant.POQDEventsModuleIDUrl;
		getPosition(POQDConstant.POQDAllTitle[1]);
		httpUtils.asynGet(getActivity(), urlString, mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[1]);
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[1]);
		POQDConstant.PageHashMap.put(POQDConstant.POQHorizontalScrollViewTitle[1],
				pager);
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[0]);
		return view;
	}

}
