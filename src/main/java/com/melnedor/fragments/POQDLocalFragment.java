/*
 * Shows one news channel's list; the channel name arrives in the fragment arguments set by
 * newInstance and is read in onCreate. For the 头条 channel, when POQDConstant.oneLayerModel is
 * already loaded, the list is filled straight from that cached model with no network request.
 * Otherwise an asynchronous GET fetches the current page, with the channel's module id looked up
 * in TitleMessageHashMap. In both branches the refresh handler, the page map entry and the
 * item-click handler are keyed by the channel name.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.R;

/**
 * 
 * @类描述：周边刷新列表数据请求
 *
 */
public class POQDLocalFragment extends POQDBaseFragment {
	
	/**
	 * Argument key under which newInstance stores the channel name and onCreate reads it back.
	 */
	public static String CHANNEL_NAME = "name";
	private Button fragment_local_layout_default_Button;
	private RelativeLayout fragment_local_layout_default_process;
	private String mChannelName ;
	public static POQDLocalFragment newInstance(String name){
		POQDLocalFragment fragment = new POQDLocalFragment();
		Bundle bundle = new Bundle();
		bundle.putString(CHANNEL_NAME, name);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, for example when the fragment was not built through newInstance,
		// mChannelName stays null.
		Bundle bundle = getArguments();
		if(null != bundle){
			mChannelName = bundle.getString(CHANNEL_NAME);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_local_layout, null);
		//获取刷新列表
		mRefreshListView = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		fragment_local_layout_default_process = (RelativeLayout) view
				.findViewById(R.id.fragment_local_layout_default_process);
		fragment_local_layout_default_Button = (Button) view
				.findViewById(R.id.fragment_local_layout_default_Button);
		// If mChannelName is null, the equals call below throws a NullPointerException. The catch
		// prints it, and the view is returned with no adapter, request or listeners attached.
		try {
			// 判断是否为头条
			if ((mChannelName.equals("头条"))&&POQDConstant.oneLayerModel != null) {
				// Cached branch: nothing is fetched, so the progress view and the default button
				// are hidden here directly.
				POQDLocalListAdapter adapter = new POQDLocalListAdapter(getActivity(),POQDConstant.oneLayerModel,
						mChannelName);
				mRefreshListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				fragment_local_layout_default_process
						.setVisibility(View.GONE);
				fragment_local_layout_default_Button
						.setVisibility(View.GONE);
				new POQDListViewSetOnRefreshListener(getActivity(),
						mRefreshListView, mChannelName);
				POQDConstant.PageHashMap.put(mChannelName, pager);
				new POQDListViewSetOnItemClickListener(getActivity(),
						mRefreshListView, mChannelName);
			} else {
				// For a channel name absent from TitleMessageHashMap, get returns null, and string
				// concatenation appends the text "null" to the URL.
				String urlString = "http://portal.example/api/posts.ashx?action=list&per=20&page="
						+ pager
						+ POQDConstant.POQDNewsTwoPartUrl
						+ POQDConstant.TitleMessageHashMap.get(mChannelName);
				// This helper receives both the progress view and the default button, which the
				// cached branch hides by hand instead.
				POQDHttpUtils httpUtils = new POQDHttpUtils(fragment_local_layout_default_process,fragment_local_layout_default_Button);
				httpUtils.asynGet(getActivity(), urlString, mRefreshListView,
						mChannelName);
				new POQDListViewSetOnRefreshListener(getActivity(),
						mRefreshListView, mChannelName);
				POQDConstant.PageHashMap.put(mChannelName, pager);
				new POQDListViewSetOnItemClickListener(getActivity(),
						mRefreshListView, mChannelName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

}
