/*
 * Builds the picture list screen. It inflates the shared list layout, starts an asynchronous GET
 * for the current page of the picture module through the inherited HTTP helper, and attaches
 * refresh and item-click handlers. Loading, refresh, the page map and item clicks are all keyed by
 * POQHorizontalScrollViewTitle[2].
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
 * 美图列表
 */
public class POQDPictureFragment extends POQDBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		mRefreshListView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		String urlString = "http://portal.example/api/posts.ashx?action=list&per=20&page=" + pager
				+ POQDConstant.POQDPictureModuleIDUrl;
		// Only getPosition receives POQDAllTitle[2]; every other call in this method uses the
		// horizontal-scroll title.
		getPosition(POQDConstant.POQDAllTitle[2]);
		httpUtils.asynGet(getActivity(), urlString, mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[2]);
		new POQDListViewSetOnRefreshListener(getActivity(), mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[2]);
		POQDConstant.PageHashMap.put(POQDConstant.POQHorizontalScrollViewTitle[2],
				pager);
		new POQDListViewSetOnItemClickListener(getActivity(), mRefreshListView,
				POQDConstant.POQHorizontalScrollViewTitle[2]);
		return view;
	}

}
