/*
 * Builds the sports news tab: it inflates a list layout and requests page pager of a 20-per-page
 * post list, with the sports module suffix, into the refresh list. It then registers refresh and
 * item click listeners. mRefreshListView, pager, httpUtils and getPosition come from
 * POQDBaseFragment.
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

public class POQDSportsFragment extends POQDBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout,null);
		mRefreshListView = (WalkCloudsRefreshListView) view.findViewById(R.id.fragment_local_layout_RefreshListView);
		
		/**
		 * 体育
		 */
		String urlString = "http://news.example/api/posts.ashx?action=list&per=20&page="+pager+POQDConstant.POQDSportsModuleIDUrl;

		
		getPosition(POQDConstant.POQDAllTitle[4]);
		
		httpUtils.asynGet(getActivity(), urlString, mRefreshListView,
				POQDConstant.POQDAllTitle[4]);

		new POQDListViewSetOnRefreshListener(getActivity(),mRefreshListView,POQDConstant.POQDAllTitle[4]);
		
		// Stores the page under the sports title key after the request has been issued.
		POQDConstant.PageHashMap.put(POQDConstant.POQDAllTitle[4], pager);

		// Click handling is keyed by POQHorizontalScrollViewTitle[0] rather than the sports title,
		// so onItemClick picks its branch from that string.
		new POQDListViewSetOnItemClickListener(getActivity(),
				mRefreshListView,POQDConstant.POQHorizontalScrollViewTitle[0]);

		return view;
	}

}
