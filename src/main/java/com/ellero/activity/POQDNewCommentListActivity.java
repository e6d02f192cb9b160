/*
 * Shows the comments of one topic, fetched page by page through the inherited cyanSdk, and lets
 * the user post a comment or a reply. onCreate reads the topic id from the intent and loads page
 * 1. After that, a pull-down reloads page 1 into a fresh adapter and a pull-up appends the next
 * page; mPageNo, mNoMore and mAdapter are the state these paths share with the getNewsComments
 * callbacks. setReplyId points the next submit at one comment, and the send button only gets its
 * handler once the layout listener has seen the soft keyboard open.
 */
package com.ellero.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.adapters.CommentListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.OnLastItemVisibleListener;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.OnRefreshListener;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.ellero.activity.callback.CommentReplyCallBack;

import java.util.ArrayList;

/**
 * Implements CommentReplyCallBack, whose setReplyId turns the input bar into a reply to a given
 * comment.
 */
public class POQDNewCommentListActivity extends POQDBaseActivity implements
		CommentReplyCallBack {
	private final String TAG = "CommentList_zxl";

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;

	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	/**
	 * Not injected: initViews looks it up by id, and both fetch callbacks hide it when a request
	 * ends.
	 */
	RelativeLayout fragment_local_layout_default_process;

	@ViewInject(id = R.id.activity_live_layout_default_Button)
	Button activity_live_layout_default_Button;

	@ViewInject(id = R.id.listview_newcomment_item_EditText)
	EditText listview_newcomment_item_EditText;

	@ViewInject(id = R.id.activity_subscribe_webview_send_button)
	Button listview_newcomment_item_send_button;

	@ViewInject(id = R.id.listview_newcomment_item_layout)
	RelativeLayout listview_newcomment_item_layout;

	/**
	 * Only registered in POQDConstant.PageHashMap under the title key; comment paging itself uses
	 * mPageNo.
	 */
	int pager = 1;
	/**
	 * Empty until setReplyId supplies a nickname. The input's click handler resets the reply
	 * target only while it is empty.
	 */
	private String mNickname = "";
	/**
	 * 0 posts a top-level comment; setReplyId sets the id of the comment being answered, and
	 * submitComment sends it as the reply id.
	 */
	private long mReplyId = 0;
	/**
	 * Read from the "topic_id" intent extra, 0 when the extra is absent; used for every fetch and
	 * submit.
	 */
	private long mTopicId;
	/**
	 * 1-based page number. It is raised before a load-more request, and the callbacks lower it
	 * again when that page is short or fails.
	 */
	private int mPageNo;
	private int mPageSize;
	/**
	 * Set when a load-more page returns fewer than mPageSize comments; a pull-down clears it.
	 */
	private boolean mNoMore;
	/**
	 * The same list object goes to every adapter: a reload clears and refills it, and a load-more
	 * appends to it.
	 */
	private ArrayList<Comment> mCommentList = new ArrayList<Comment>();
	/**
	 * Null until the first successful page-1 load; onRefresh treats null as a pull from start, so
	 * the load-more path never reaches a null adapter.
	 */
	private CommentListAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_layout);
		ActivityManager.getInstance().addActivity(this);
		// initViews must run first: it sets mPageSize and mPageNo and finds the list and progress
		// views that the request in initComments and its callbacks use.
		initViews();
		initComments();
		initListners();

		POQDConstant.PageHashMap.put("评论列表", pager);

		new POQDViewSetOnClickListener(this, activity_title_layout_backimg,
				"activity_title_layout_titlename");

	}

	private void initViews() {
		// 30 comments per request; a load-more reply shorter than this marks the end of the list.
		mPageSize = 30;
		mPageNo = 1;
		mNoMore = false;

		activity_title_layout_titlename.setText("评论列表");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);

		mRefreshListView = (WalkCloudsRefreshListView) findViewById(R.id.activity_live_layout_refresh_list);
		// BOTH enables pull-down (reload) and pull-up (load more), the two cases onRefresh
		// switches on.
		mRefreshListView.setMode(Mode.BOTH);
		fragment_local_layout_default_process = (RelativeLayout) findViewById(R.id.activity_title_layout_default_process);
		// Looked up again by the same id as the injected field, then hidden.
		activity_live_layout_default_Button = (Button) findViewById(R.id.activity_live_layout_default_Button);
		activity_live_layout_default_Button.setVisibility(View.GONE);

	}

	private void initComments() {
		mTopicId = getIntent().getLongExtra("topic_id", 0);
		// false makes the callback replace the list and build the adapter instead of appending.
		getNewsComments(mTopicId, mPageNo, false);
	}

	private void initListners() {
		mRefreshListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Until a first page has loaded there is nothing to add to, so a pull from
						// either edge loads page 1.
						Mode mode = mAdapter == null ? Mode.PULL_FROM_START : mRefreshListView.getCurrentMode();

						switch (mode) {
						case PULL_FROM_END:
							Log.d(TAG, "PULL_FROM_END: ");
							if (mNoMore) {
								// Short delay so the refresh indicator can finish before the toast
								new AsyncTask<Void, Void, Void>() {

									@Override
									protected Void doInBackground(
											Void... params) {
										try {
											Thread.sleep(100);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										return null;
									}

									protected void onPostExecute(Void aVoid) {
										super.onPostExecute(aVoid);
										mRefreshListView.onRefreshComplete();
										Toast.makeText(
												POQDNewCommentListActivity.this,
												"没有更多数据了", Toast.LENGTH_SHORT)
												.show();
									}
								}.execute();

								return;
							}
							// The page number is advanced before the request. If that page comes
							// back short, the success callback steps it back; if it fails, the
							// failure callback does.
							mPageNo++;
							// Example: with 30 per page, page 2 returns 12 comments; the callback
							// appends them, steps mPageNo back to 1 and sets mNoMore, so the next
							// pull-up only shows the toast.
							getNewsComments(mTopicId, mPageNo, true);

							break;
						case PULL_FROM_START:
							Log.d(TAG, "PULL_FROM_START: ");
							// Resetting both values forgets any earlier end-of-list, and page 1
							// then replaces the whole list.
							mPageNo = 1;
							mNoMore = false;
							getNewsComments(mTopicId, mPageNo, false);
							// Shown as soon as the request is sent, before its result arrives.
							Toast.makeText(POQDNewCommentListActivity.this,
									"获取评论列表成功", Toast.LENGTH_SHORT).show();
							break;

						}
					}
				});
		mRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						Log.d(TAG, "onLastItemVisible: ");
					}
				});
		listview_newcomment_item_layout.setVisibility(View.VISIBLE);
		listview_newcomment_item_EditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {

					}
				});
		listview_newcomment_item_EditText
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 对非法登录做出拦截
						jumpToLogin();

						// Only while mNickname is empty are the hint and mReplyId put back to a
						// plain new comment.
						if (TextUtils.isEmpty(mNickname)) {
							listview_newcomment_item_EditText.setHint("写评论");
							mReplyId = 0;
						}
					}

				});
		final View activityRootView = findViewById(R.id.activityRoot);
		ViewTreeObserver vto = activityRootView.getViewTreeObserver();
		// Called on every layout pass of the root view, including keyboard show and hide.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A large height difference means the soft keyboard is shown
				int heightDiff = activityRootView.getRootView().getHeight()
						- activityRootView.getHeight();
				// Nothing is wired below 250. Each pass above it installs a new listener, which
				// replaces the previous one, so the send button does nothing until the keyboard
				// has been open once.
				if (heightDiff > 250) {
					try {
						listview_newcomment_item_send_button
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										final String content = listview_newcomment_item_EditText
												.getText().toString();

										// Without an SDK access token the text is not sent, and
										// the user is asked to log in.
										if (cyanSdk.getAccessToken() != null) {
											// Accepts 5 to 255 characters: a 4-character text is
											// refused with the range toast, a 5-character text is
											// sent, and a 256-character text is refused.
											if (content.length() > 4
													&& content.length() <= 255) {
												try {
													// The list is not reloaded after success; the new
													// comment appears after a pull-down.
													cyanSdk.submitComment(
															mTopicId, // 新闻id
															content, // 评论内容 字符数限制为5～255
															mReplyId, // 评论id 用于回复
															"",
															42,
															0.0f,
															"metadata",
															new CyanRequestListener<SubmitResp>() {
																@Override
																public void onRequestFailed(
																		CyanException exception) {
																	Toast.makeText(
																			POQDNewCommentListActivity.this,
																			"评论失败",
																			Toast.LENGTH_SHORT)
																			.show();
																}

																@Override
																public void onRequestSucceeded(
																		SubmitResp result) {
																	Toast.makeText(
																			POQDNewCommentListActivity.this,
																			"评论成功",
																			Toast.LENGTH_SHORT)
																			.show();
																}
															});
												} catch (CyanException e) {
													e.printStackTrace();
													// The typed comment stays for another try.
													Toast.makeText(POQDNewCommentListActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
													return;
												}
												// Cleared once the SDK has accepted the request,
												// without waiting for its result.
												listview_newcomment_item_EditText
														.setText(null);
											} else {
												Toast.makeText(
														POQDNewCommentListActivity.this,
														"评论的内容在5~255个字之间",
														Toast.LENGTH_SHORT)
														.show();
											}
										} else {
											Toast.makeText(
													POQDNewCommentListActivity.this,
													"请先登录", Toast.LENGTH_SHORT)
													.show();
										}
									}
								});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Requests one page of mPageSize comments for topicId. With loadMore the page is appended and
	 * a short page ends paging; without it the list is replaced and a new adapter is set. Both
	 * callbacks stop the refresh indicator and hide the progress layout.
	 */
	protected void getNewsComments(long topicId, int pageNo,
			final boolean loadMore) {
		// 拉取评论列表
		cyanSdk.getTopicComments(topicId, mPageSize, pageNo, "indent",
				"", 1, 0, new CyanRequestListener<TopicCommentsResp>() {
					@Override
					public void onRequestFailed(CyanException e) {
						Toast.makeText(POQDNewCommentListActivity.this,
								"获取评论列表失败", Toast.LENGTH_SHORT).show();
						// The page that failed is asked for again by the next load-more.
						if (loadMore) {
							mPageNo--;
						}
						mRefreshListView.onRefreshComplete();
						fragment_local_layout_default_process
								.setVisibility(View.GONE);
					}

					@Override
					public void onRequestSucceeded(TopicCommentsResp loadResp) {
						if (loadMore) { // 加载更多

							mCommentList.addAll(loadResp.comments);
							// mAdapter exists here because the load-more path only starts after a
							// page-1 load has built it.
							mAdapter.notifyDataSetChanged();
							mRefreshListView.onRefreshComplete();
							if (loadResp.comments.size() < mPageSize) {
								mPageNo--;
								mNoMore = true;
							}
						} else { // 加载最新
							mCommentList.clear();
							mCommentList.addAll(loadResp.comments);
							mAdapter = new CommentListAdapter(
									POQDNewCommentListActivity.this,// 评论列表数据给Adapter
									mCommentList, topicId);
							mRefreshListView.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
							mRefreshListView.onRefreshComplete();
						}
						fragment_local_layout_default_process
								.setVisibility(View.GONE);
					}
				});
	}

	/**
	 * Only when LoginUserID is empty: the input is disabled while the login screen opens, and
	 * onResume enables it again on return.
	 */
	protected void jumpToLogin() {
		if (POQDConstant.LoginUserID.equals("")) {
			listview_newcomment_item_EditText.setEnabled(false);
			POQDActivityMethod.doActivity(POQDNewCommentListActivity.this,
					LoginActivity.class);
		}
	}

	/**
	 * Points the next submit at comment replyId, puts the nickname in the hint and toggles the
	 * soft keyboard so typing can start at once.
	 */
	@Override
	public void setReplyId(long replyId, String nickname) {

		Log.d(TAG, "setReplyId");
		mReplyId = replyId;
		mNickname = nickname;
		listview_newcomment_item_EditText.setFocusable(true);
		listview_newcomment_item_EditText.requestFocus();
		listview_newcomment_item_EditText.setHint("回复 " + mNickname + ":");

		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

	}

	@Override
	protected void onResume() {
		// Runs on every resume, undoing the disable done in jumpToLogin.
		listview_newcomment_item_EditText.setEnabled(true);

		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity and Menu is swallowed, and both report the key as handled;
		// any other key goes to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

}
