/*
 * Builds the entertainment list screen. It inflates the shared list layout and starts an
 * asynchronous GET for the current page of the entertainment module. It then attaches
 * pull-to-refresh and item-click handlers to the list. The list view, page counter and HTTP helper
 * are inherited from POQDBaseFragment. POQDConstant.POQDAllTitle[3] is the key for the request,
 * the refresh handler and the page map.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.R;

/**
 * 爱娱乐
 */
public class POQDEntertainFragment extends POQDBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		mRefreshListView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		String urlString = "http://portal.example/api/posts.ashx?action=list&per=20&page=" + pager
				+ POQDConstant.POQDEntertainmentModuleIDUrl;
		getPosition(POQDConstant.POQDAllTitle[3]);
		httpUtils.asynGet(getActivity(), urlString, mRefreshListView,
				POQDConstant.POQDAllTitle[3]);
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView,
				POQDConstant.POQDAllTitle[3]);
		POQDConstant.PageHashMap.put(POQDConstant.POQDAllTitle[3], pager);
		// The item-click handler is keyed by POQHorizontalScrollViewTitle[0], not by the title
		// used for loading above.
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[0]);
		return view;
	}

}
