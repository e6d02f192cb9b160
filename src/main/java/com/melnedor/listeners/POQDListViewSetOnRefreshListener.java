/*
 * Loads a pull-to-refresh list page by page, choosing the request by column name. The constructor
 * registers this object for both pull-to-refresh and last-item-visible events on the list.
 * onLastItemVisible sets POQDConstant.AsyncTaskRefresh and advances the column's page in the
 * shared POQDConstant.PageHashMap. onRefresh resets the page to 1 unless that flag is set, builds
 * the column's URL with the current page, and hands it to POQDHttpUtils. The static page field,
 * PageHashMap and the POQDConstant flags are shared across instances, and the load-more path reads
 * the map entry that onRefresh writes.
 */
package com.melnedor.listeners;

import android.content.Context;
import android.text.format.DateUtils;
import android.widget.ListView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDRefreshListLogical;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要实现功能：分页加载数据
 * 
 */
public class POQDListViewSetOnRefreshListener implements
		PullToRefreshBase.OnRefreshListener<ListView>,
		PullToRefreshBase.OnLastItemVisibleListener {

	private Context context;
	private WalkCloudsRefreshListView mlistView;
	String url;
	/**
	 * Static, so every instance of this listener shares one current page; each column's own count
	 * is kept in POQDConstant.PageHashMap.
	 */
	public static int page = 1;
	/** columnName保存传递过来数据的栏目名字的字符串 */
	public String columnName;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	/** 保存订阅成功的用户订阅id的字符串集合 */
	public List<String> getSubscribeList = new ArrayList<String>();
	String strUrlString = "";

	/**
	 * 
	 * @param context
	 * @param mlistView 列表
	 * @param columnName 栏目名字
	 */
	public POQDListViewSetOnRefreshListener(Context context,
			WalkCloudsRefreshListView mlistView, String columnName) {
		this.context = context;
		this.mlistView = mlistView;
		this.columnName = columnName;
		// A null or empty column name falls back to POQDConstant.ColumnsNameString, so later
		// equals() calls on columnName never see null.
		if (columnName == null || columnName.equals("")) {
			this.columnName = POQDConstant.ColumnsNameString;
		}
		// Flips the mode: a list in BOTH becomes PULL_FROM_START, and any other mode becomes BOTH.
		mlistView
				.setMode((mlistView.getMode() == PullToRefreshBase.Mode.BOTH) ? PullToRefreshBase.Mode.PULL_FROM_START
						: PullToRefreshBase.Mode.BOTH);
		// 注册最后一项的监听器
		mlistView.setOnLastItemVisibleListener(this);
		mlistView.setOnRefreshListener(this);

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Formats the current time with date, time and abbreviations; it is used as the
		// last-updated label and passed to POQDRefreshListLogical.
		String label = DateUtils.formatDateTime(
				context.getApplicationContext(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// When AsyncTaskRefresh is false this is a fresh pull, so paging restarts at 1 for this
		// column. When it is true, page keeps the value set by onLastItemVisible, so this same
		// method fetches the next page.
		if (!POQDConstant.AsyncTaskRefresh) {
			page = 1;
			// 将页码保存到map集合中
			POQDConstant.PageHashMap.put(columnName, page);
		}
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// 调用重新获取列表数据的逻辑处理类POQDRefreshListLogical
		new POQDRefreshListLogical(context, mlistView, label);
		// 传递过来的栏目名字columnName等于“评论列表”
		if (columnName.equals("评论列表")) {
			url = POQDConstant.NEWSCOMMENTLISTURLString + page
					+ POQDConstant.USER_COMMENTTWOPART
					+ POQDConstant.LoginNewsID;
		} else if (columnName.equals(POQDConstant.POQDMyListMessageItem[1])) {
			// 我的收藏
			url = POQDConstant.POQDMyCollectionUrlStringOnePart + page
					+ POQDConstant.POQDMyCollectionUrlStringTwoPart
					+ POQDConstant.LoginUserID;
		} else if (columnName.equals(POQDConstant.POQDLiveName)) {
			url = "http://news.example/api/posts.ashx?action=list&per=20&page="
					+ page + "&category=1800";
		} else if (columnName.equals(POQDConstant.SubscribeListMessage[0])) {
			// 订阅列表
			// 调用工具类POQDPreferencesMethod的方法返回订阅成功的id的字符串集合
			getSubscribeList = POQDPreferencesMethod
					.getSubscribePreferencesList(
							context,
							POQDConstant.POQDPreferencesSubscribeMessage[0],
							POQDConstant.POQDPreferencesSubscribeMessage[1],
							POQDConstant.POQDPreferencesSubscribeMessage[2]);
			// Joins the subscribed ids with commas and no trailing comma; for example
			// ["3","7","9"] gives "3,7,9", and an empty list leaves strUrlString empty.
			int listSize = getSubscribeList.size();
			// Reset on each refresh so that ids from an earlier call are not appended again.
			strUrlString = "";
			for (int i = 0; i < listSize; i++) {
				if (i == listSize - 1) {
					strUrlString += getSubscribeList.get(i);
				} else {
					strUrlString += (getSubscribeList.get(i) + ",");
				}
			}
			url = POQDConstant.POQDMySubscriptionUrl + strUrlString
					+ POQDConstant.POQDMySubscriptionTwoPartUrl + page;
		} else if (columnName.equals(POQDConstant.SubscribeListMessage[1])) {
			// 推荐订阅
			url = POQDConstant.POQDRecommendSubscriptionUrl + page;
		} else if (columnName.equals(POQDConstant.POQDAddSubscribe)) {
			// 添加订阅
			url = POQDConstant.POQDAddSubscriptionUrl + page;
		} else if (columnName.equals(POQDConstant.POQDMyListMessageItem[0])) {
			// 我的推送消息
			url = POQDConstant.POQDMyPushMessageUrlString + page + "&aid=85";
		} else if (columnName.equals(POQDConstant.POQDMyListMessageItem[1])) {
			// 我的收藏
			url = POQDConstant.POQDMyCollectionUrlStringOnePart + page
					+ POQDConstant.POQDMyCollectionUrlStringTwoPart
					+ POQDConstant.LoginUserID;
		} else if (columnName.equals("专题")) {
			// 专题
			url = "http://news.example/api/posts.ashx?action=list&per=20&page="
					+ page + POQDConstant.POQDNewsTwoPartUrl
					+ POQDConstant.POQDSpecialTopicsID;
		} else {
			// 按栏目名字取栏目id
			url = "http://news.example/api/posts.ashx?action=list&per=20&page="
					+ page
					+ POQDConstant.POQDNewsTwoPartUrl
					+ POQDConstant.TitleMessageHashMap.get(columnName);
		}
		// The subscription list is sent as a POST with the current page. Other columns use GET: a
		// fresh pull sets AdapterRefresh and requests page 1, while a load-more passes the
		// advanced page.
		if (columnName.equals(POQDConstant.SubscribeListMessage[0])) {
			httpUtils.asynPost(context, url, mlistView, page, columnName);
		} else if (!POQDConstant.AsyncTaskRefresh) {
			POQDConstant.AdapterRefresh = true;
			httpUtils.asynGet(context, url, mlistView, 1, columnName);
		} else {
			httpUtils.asynGet(context, url, mlistView, page, columnName);
		}

	}

	@Override
	public void onLastItemVisible() {
		// Setting this flag makes a later onRefresh keep the advanced page instead of resetting it
		// to 1.
		POQDConstant.AsyncTaskRefresh = true;
		if (POQDConstant.AsyncTaskRefresh) {
			// 每次显示地是最后一个Item就将页码加一
			if (columnName.equals(POQDConstant.POQDLiveName)) {
				// The column must already have an entry in PageHashMap, normally put there by
				// onRefresh. Otherwise unboxing its null throws.
				page = POQDConstant.PageHashMap
						.get(POQDConstant.POQDLiveName);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.POQDLiveName, page);
			} else if (columnName.equals(POQDConstant.SubscribeListMessage[0])) {
				// 订阅列表
				page = POQDConstant.PageHashMap
						.get(POQDConstant.SubscribeListMessage[0]);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[0], page);
			} else if (columnName.equals(POQDConstant.SubscribeListMessage[1])) {
				// 推荐订阅
				page = POQDConstant.PageHashMap
						.get(POQDConstant.SubscribeListMessage[1]);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.SubscribeListMessage[1], page);
			} else if (columnName.equals(POQDConstant.POQDAddSubscribe)) {
				// 添加订阅
				page = POQDConstant.PageHashMap
						.get(POQDConstant.POQDAddSubscribe);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.POQDAddSubscribe, page);
			} else if (columnName.equals(POQDConstant.POQDMyListMessageItem[0])) {
				// 我的推送消息
				page = POQDConstant.PageHashMap
						.get(POQDConstant.POQDMyListMessageItem[0]);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[0],
						page);
			} else if (columnName.equals(POQDConstant.POQDMyListMessageItem[1])) {
				// 我的收藏
				page = POQDConstant.PageHashMap
						.get(POQDConstant.POQDMyListMessageItem[1]);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(POQDConstant.POQDMyListMessageItem[1],
						page);
			} else if (columnName.equals("专题")) {
				// 专题
				page = POQDConstant.PageHashMap
						.get("专题");
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put("专题",
						page);
			} else {
				// 获达Page
				page = POQDConstant.PageHashMap.get(columnName);
				// 页码加一
				page = turnPage(page);
				// 将测更新的页码存入到map集合中
				POQDConstant.PageHashMap.put(columnName, page);
			}

		}

	}

	/**
	 * 页码加一
	 */
	private int turnPage(int p) {
		// Also writes the static page field, so the caller's assignment and the field agree; for
		// example, if the map holds 2, page becomes 3 and 3 is stored back for the column.
		page = p + 1;
		return page;
	}

}
