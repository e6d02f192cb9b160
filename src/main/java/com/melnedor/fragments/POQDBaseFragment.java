package com.melnedor.fragments;

import android.support.v4.app.Fragment;

import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwView.listView.WalkCloudsRefreshListView;

/**
 * Base of the news list pages: the page to load, the request helper and the pull-to-refresh list.
 */
public class POQDBaseFragment extends Fragment {
	public int pager = 1;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	public WalkCloudsRefreshListView mRefreshListView;

	/** Makes title the current column and gives its index in the channel strip, -1 when absent. */
	public int getPosition(String title) {
		POQDConstant.ColumnsNameString = title;
		return java.util.Arrays.asList(POQDConstant.POQHorizontalScrollViewTitle).indexOf(title);
	}
}
