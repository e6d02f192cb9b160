/*
 * Lists articles from the channels the user subscribes to. The subscription ids live in the shared
 * POQDConstant.SUBIDLIST, loaded from preferences in onCreateView. They are joined with commas and
 * sent in a POST that fills the refresh list; when no ids exist, a placeholder layout replaces the
 * list. Other code signals a change by setting POQDConstant.POQDSUBCHANGE to "1".
 * onAddSubscribeListener, called through POQDSubscribeActivity, and onResume then rebuild the
 * request from the in-memory list, raise MySubscribeReload, save the list to preferences and clear
 * the flag. Refresh, item clicks and the page map all use SubscribeListMessage[0] as their key.
 */
package com.melnedor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.listeners.POQDListViewSetOnRefreshListener;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.POQDSubscribeActivity;
import com.ellero.activity.R;

public class POQDMySubscribeFragment extends Fragment implements
		POQDSubscribeActivity.AddSubscribeListener {
	public static final String ARG_POSITION = "position";
	public int position;
	/**
	 * Page number put into every request URL and recorded in PageHashMap; nothing in this class
	 * changes it.
	 */
	public int page = 1;
	public WalkCloudsRefreshListView fragment_mysubscribe_layout_list;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	/**
	 * Its click handling is registered with the tag activity_subscribe_layout_add_subscribe_image.
	 */
	Button fragment_mysubscribe_add_button;
	Button fragment_mysubscribe_layout_defualt_Button;
	/**
	 * Placeholder shown instead of the list when the id list is empty.
	 */
	LinearLayout fragment_mysubscribe_layout_defualt_layout;
	RelativeLayout fragment_local_layout_default_process;

	public static POQDMySubscribeFragment newInstance(int position) {
		POQDMySubscribeFragment f = new POQDMySubscribeFragment();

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
		View view = inflater.inflate(R.layout.fragment_mysubscribe_layout, null);
		fragment_mysubscribe_layout_list = (WalkCloudsRefreshListView) view
				.findViewById(R.id.fragment_mysubscribe_layout_refresh_list);
		fragment_mysubscribe_layout_defualt_layout = (LinearLayout) view
				.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout);
		fragment_mysubscribe_add_button = (Button) view
				.findViewById(R.id.fragment_mysubscribe_add_button);
		new POQDViewSetOnClickListener(getActivity(),
				fragment_mysubscribe_add_button,
				"activity_subscribe_layout_add_subscribe_image");
		fragment_mysubscribe_layout_defualt_Button = (Button) view
				.findViewById(R.id.fragment_mysubscribe_layout_defualt_Button);
		// Only onCreateView reloads the ids from preferences. The two later reload paths use
		// SUBIDLIST as it stands in memory.
		POQDConstant.SUBIDLIST = POQDPreferencesMethod
				.getMySubIDItem(getActivity());
		fragment_local_layout_default_process = (RelativeLayout) view
				.findViewById(R.id.activity_title_layout_default_process);
		// 在读取服务端的订阅内容的时候，一定要注意那个默认的进度条和button
		POQDHttpUtils httpUtils = new POQDHttpUtils(
				fragment_local_layout_default_process,
				fragment_mysubscribe_layout_defualt_Button);
		// 在网络读取数据之前，一定先进行判断SUBIDLIST是否为空
		String subscribeIds = "";
		// Joins the ids with commas and no trailing comma. For example, ids 3, 7 and 9 give
		// "3,7,9", one id gives "3", and an empty list gives "".
		int count = POQDConstant.SUBIDLIST.size();
		for (int i = 0; i < count; i++) {
			// 判断当SUBIDLIST的最后一个元素不进行拼接
			if (i == (count - 1)) {
				subscribeIds += POQDConstant.SUBIDLIST.get(i);
			} else {
				subscribeIds += POQDConstant.SUBIDLIST.get(i) + ",";
			}
		}
		// 当subscribeIds为空时，就相当于SUBIDLIST里面也为空，显示默认布局
		if (subscribeIds.equals("")) {
			// Empty selection: the placeholder is shown, and both the progress view and the list
			// are hidden. The request below is still sent, with an empty id segment.
			fragment_mysubscribe_layout_defualt_layout
					.setVisibility(View.VISIBLE);
			fragment_local_layout_default_process.setVisibility(View.GONE);
			fragment_mysubscribe_layout_list.setVisibility(View.GONE);
		} else {
			fragment_mysubscribe_layout_defualt_layout.setVisibility(View.GONE);
			fragment_local_layout_default_process.setVisibility(View.VISIBLE);
			fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
		}
	
		// URL layout: POQDMySubscriptionUrl + ids + POQDMySubscriptionTwoPartUrl + page. For
		// example, ids "3,7" and page 1 give prefix + "3,7" + middle part + "1".
		String urlString = POQDConstant.POQDMySubscriptionUrl
				+ subscribeIds + POQDConstant.POQDMySubscriptionTwoPartUrl
				+ page;
		// This local helper holds both the progress view and the placeholder button, and it
		// shadows the httpUtils field.
		httpUtils.asynPost(getActivity(), urlString,
				fragment_mysubscribe_layout_list,
				POQDConstant.SubscribeListMessage[0]);
		POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[0], page);
		new POQDListViewSetOnRefreshListener(getActivity(),
				fragment_mysubscribe_layout_list,
				POQDConstant.SubscribeListMessage[0]);
		new POQDListViewSetOnItemClickListener(getActivity(),
				fragment_mysubscribe_layout_list,
				POQDConstant.SubscribeListMessage[0]);
		return view;
	}

	@Override
	public void onAddSubscribeListener(String string) {
		// Runs only when the change flag is "1". The flag is cleared at the end, so a second call
		// without a new change does nothing. POQDSUBCHANGE must be non-null, or the equals call
		// throws.
		if (POQDConstant.POQDSUBCHANGE.equals("1")) {
			// 在网络读取数据之前，一定先进行判断SUBIDLIST是否为空
			String subscribeIds = "";
			int count = POQDConstant.SUBIDLIST.size();
			for (int i = 0; i < count; i++) {
				// 判断当SUBIDLIST的最后一个元素不进行拼接
				if (i == (count - 1)) {
					subscribeIds += POQDConstant.SUBIDLIST.get(i);
				} else {
					subscribeIds += POQDConstant.SUBIDLIST.get(i) + ",";
				}
			}
			// 当subscribeIds为空时，就相当于SUBIDLIST里面也为空，显示默认布局
			if (subscribeIds.equals("")) {
				fragment_mysubscribe_layout_defualt_layout
						.setVisibility(View.VISIBLE);
				fragment_local_layout_default_process.setVisibility(View.GONE);
				fragment_mysubscribe_layout_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout
						.setVisibility(View.GONE);
				fragment_local_layout_default_process
						.setVisibility(View.VISIBLE);
				fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
			}
			// Raised on every change-driven reload; nothing in this class resets it.
			POQDConstant.MySubscribeReload = "1";
			String urlString = POQDConstant.POQDMySubscriptionUrl
					+ subscribeIds
					+ POQDConstant.POQDMySubscriptionTwoPartUrl + page;
			// Unlike the helper in onCreateView, this one gets only the progress view, not the
			// placeholder button.
			POQDHttpUtils httpUtils = new POQDHttpUtils(
					fragment_local_layout_default_process);
			httpUtils.asynPost(getActivity(), urlString,
					fragment_mysubscribe_layout_list,
					POQDConstant.SubscribeListMessage[0]);
			// Persists the in-memory list, so the next onCreateView, which reads preferences, sees
			// the same ids.
			POQDPreferencesMethod.setMySubIDItem(getActivity(),
					POQDConstant.SUBIDLIST);
			POQDConstant.POQDSUBCHANGE = "";
		}
	}

	@Override
	public void onResume() {
		// Same change-driven reload as onAddSubscribeListener, so a flagged change is picked up
		// whenever the fragment resumes. This work runs before super.onResume().
		if (POQDConstant.POQDSUBCHANGE.equals("1")) {
			// 在网络读取数据之前，一定先进行判断SUBIDLIST是否为空
			String subscribeIds = "";
			int count = POQDConstant.SUBIDLIST.size();
			for (int i = 0; i < count; i++) {
				// 判断当SUBIDLIST的最后一个元素不进行拼接
				if (i == (count - 1)) {
					subscribeIds += POQDConstant.SUBIDLIST.get(i);
				} else {
					subscribeIds += POQDConstant.SUBIDLIST.get(i) + ",";
				}
			}
			// 当subscribeIds为空时，就相当于SUBIDLIST里面也为空，显示默认布局
			if (subscribeIds.equals("")) {
				fragment_mysubscribe_layout_defualt_layout
						.setVisibility(View.VISIBLE);
				fragment_local_layout_default_process.setVisibility(View.GONE);
				fragment_mysubscribe_layout_list.setVisibility(View.GONE);
			} else {
				fragment_mysubscribe_layout_defualt_layout
						.setVisibility(View.GONE);
				fragment_local_layout_default_process
						.setVisibility(View.VISIBLE);
				fragment_mysubscribe_layout_list.setVisibility(View.VISIBLE);
			}
			POQDConstant.MySubscribeReload = "1";
			String urlString = POQDConstant.POQDMySubscriptionUrl
					+ subscribeIds
					+ POQDConstant.POQDMySubscriptionTwoPartUrl + page;
			POQDHttpUtils httpUtils = new POQDHttpUtils(
					fragment_local_layout_default_process);
			httpUtils.asynPost(getActivity(), urlString,
					fragment_mysubscribe_layout_list,
					POQDConstant.SubscribeListMessage[0]);
			POQDPreferencesMethod.setMySubIDItem(getActivity(),
					POQDConstant.SUBIDLIST);
			POQDConstant.POQDSUBCHANGE = "";
		}
		super.onResume();
	}

}
