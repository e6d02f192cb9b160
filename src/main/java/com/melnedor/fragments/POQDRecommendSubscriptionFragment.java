/*
 * Builds one page of the recommended subscription list. The fragment inflates a layout holding a
 * refresh list, a RelativeLayout and a Button, and hands the last two to a new POQDHttpUtils. It
 * then passes the page URL and the list to httpUtils.asynGet. The key
 * POQDConstant.SubscribeListMessage[1] is shared by the page map entry, the request, the refresh
 * listener and the item click listener, and it selects the subscription branch of
 * POQDListViewSetOnItemClickListener.onItemClick.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.R;

public class POQDRecommendSubscriptionFragment extends Fragment {

	public static final String ARG_POSITION = "position";
	public int position;
	public int page = 1;
	public WalkCloudsRefreshListView fragment_mysubscribe_layout_list;
	RelativeLayout fragment_local_layout_default_process;
	Button fragment_mysubscribe_layout_defualt_Button;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();

	/**
	 * Stores position in the argument bundle, which onCreate reads back. Instances must therefore
	 * come from here, because getArguments() returns null on a fragment created without arguments.
	 */
	public static POQDRecommendSubscriptionFragment newInstance(int position) {
		POQDRecommendSubscriptionFragment f = new POQDRecommendSubscriptionFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		position = getArguments().getInt(ARG_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root means the layout's own root layout params are not applied
		// against the container.
		View view = inflater.inflate(R.layout.fragment_mysubscribe_layout,null);
		fragment_local_layout_default_process = (RelativeLayout) view
				.findViewById(R.id.activity_title_layout_default_process);
		fragment_mysubscribe_layout_list = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_mysubscribe_layout_refresh_list);
		fragment_mysubscribe_layout_defualt_Button = (Button) view
				.findViewById(R.id.fragment_mysubscribe_layout_defualt_Button);
		
		POQDHttpUtils httpUtils = new POQDHttpUtils(
				fragment_local_layout_default_process,
				fragment_mysubscribe_layout_defualt_Button);

		/**
		 * 推荐订阅请求地址
		 */
		String urlString = POQDConstant.POQDRecommendSubscriptionUrl + page;
		Log.i("wan", "推荐订阅地址是---" + urlString);

			// Records the current page under the list key before the request starts. On first
			// creation page is 1, so the URL is the recommend base followed by "1".
			POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[1],
					page);
			httpUtils.asynGet(getActivity(), urlString,
					fragment_mysubscribe_layout_list,
					POQDConstant.SubscribeListMessage[1]);
			new POQDListViewSetOnRefreshListener(getActivity(),
					fragment_mysubscribe_layout_list,
					POQDConstant.SubscribeListMessage[1]);

			/**
			 * Item点击事件listener
			 */

			new POQDListViewSetOnItemClickListener(getActivity(),
					fragment_mysubscribe_layout_list,
					POQDConstant.SubscribeListMessage[1]);
		return view;
	}
}
