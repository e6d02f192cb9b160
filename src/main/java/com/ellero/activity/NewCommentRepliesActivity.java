/*
 * Shows one comment followed by its replies from the Cyan comment SDK, with pull-to-refresh paging
 * and a box for posting a reply to that comment. onCreate runs initViews, initData and
 * initListeners in that order. initData reads the topic id, the comment id and the Comment from
 * the Intent and loads page 1, and only its success callback installs the paging refresh listener.
 * A pull from the start reloads page 1 through getCommentReplies, which rebuilds the list; a pull
 * from the end raises mPageNo and appends the next page. mPageNo and mNoMore are the paging state
 * shared by these callbacks.
 */
package com.ellero.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.adapters.RepliesListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.POQDActivityMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.CommentReplyResp;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;

import java.util.ArrayList;
import java.util.HashMap;

public class NewCommentRepliesActivity extends POQDBaseActivity {


    private final String TAG = "CommentReplies_zxl";
    private ImageView mBack;
    private TextView mTitle;
    private EditText mEditText;
    private Button mSubmitButton;

    private RepliesListAdapter adapter;

    /** 评论回复列表，第一项为原评论 */
    private ArrayList<Comment> mReplies = new ArrayList<Comment>();
    /** 话题id */
    private long mTopicId;
    /** 评论id */
    private long mCommentId;
    private int mRestCount;
    /** 当前页码 */
    private int mPageNo = 1;
    /**
     * Sent as the page size with every replies request; a page shorter than this is taken as the
     * last one.
     */
    private int mPageSize = 30;
    /** 标识是否还有更多评论 */
    private boolean mNoMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentreplies_layout);
        initViews();
        initData();
        initListeners();

    }

    private void initViews() {

        mTitle = (TextView) findViewById(R.id.activity_title_layout_titlename);
        mTitle.setText("评论详情");
        mBack = (ImageView) findViewById(R.id.activity_title_layout_backimg);
        mBack.setVisibility(View.VISIBLE);
        mEditText = (EditText) findViewById(R.id.listview_newcomment_item_EditText);
        mSubmitButton = (Button) findViewById(R.id.activity_subscribe_webview_send_button);

        mRefreshListView = (WalkCloudsRefreshListView)findViewById(R.id.commetreplies_refreshlistview);
        // Flips the mode: BOTH becomes PULL_FROM_START and any other mode becomes BOTH, so the
        // result depends on the mode the layout starts with.
        mRefreshListView.setMode(mRefreshListView.getMode() == PullToRefreshBase.Mode.BOTH ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);

    }

    private void initData() {
        // 评论回复
        Intent intent = getIntent();
        // Both ids fall back to 0 when the Intent lacks them, and that 0 is passed to the SDK
        // unchanged.
        mCommentId = intent.getLongExtra("comment_id", 0);
        mTopicId = intent.getLongExtra("topic_id", 0);
        // The original comment is not fetched; the one carried in the Intent becomes the first
        // list item, and its nickname is later used for the reply hint.
        final Comment comment = (Comment) intent.getSerializableExtra("comment");

        // Loads page 1. The refresh listener is installed when this succeeds; after a failure,
        // pulling the list tries page 1 again.
        cyanSdk.commentReplies(mTopicId, mCommentId, mPageSize, mPageNo, "",new CyanRequestListener<CommentReplyResp>() {

                    @Override
                    public void onRequestSucceeded(final CommentReplyResp replyRes) {

                                // Added before the replies so that index 0 is the original
                                // comment, which the hint code in initListeners reads.
                                mReplies.add(comment);
                                mReplies.addAll(replyRes.comments);
                                adapter = new RepliesListAdapter(NewCommentRepliesActivity.this, mReplies);

                                mRefreshListView.setAdapter(adapter);
                                mRefreshListView.onRefreshComplete();

                                // 设置刷新监听器
                                mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                                    @Override
                                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                        Log.d(TAG, "onRefresh: ");

                                        // The current mode tells which end of the list was pulled,
                                        // and so whether to load more or reload.
                                        PullToRefreshBase.Mode mode =mRefreshListView.getCurrentMode();
                                        switch (mode) {
                                            case PULL_FROM_END:
                                                Log.d(TAG,"PULL_FROM_END");
                                                if (mNoMore) {
                                                    // With no more pages, no request is sent; a 100 ms
                                                    // background pause is followed by onPostExecute on
                                                    // the UI thread, which ends the refresh and shows a
                                                    // "no more data" toast.
                                                    new AsyncTask<Void, Void, Void>() {

                                                        @Override
                                                        protected Void doInBackground(Void... params) {
                                                            try {
                                                                Thread.sleep(100);
                                                            } catch (InterruptedException e1) {
                                                                e1.printStackTrace();
                                                            }
                                                            return null;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(Void result) {
                                                            super.onPostExecute(result);

                                                            // Call onRefreshComplete when the list has been refreshed.
                                                            mRefreshListView.onRefreshComplete();
                                                            Toast.makeText(NewCommentRepliesActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                                                        }
                                                    }.execute();

                                                }else {

                                                    // The page number is raised before the request.
                                                    // getCommentReplies lowers it again when the page
                                                    // comes back short or fails: page 2 returning 12 of
                                                    // 30 sets mPageNo back to 1 and mNoMore to true.
                                                    mPageNo++;
                                                    getCommentReplies(mTopicId, mCommentId, comment, true);

                                                }
                                                break;
                                            case PULL_FROM_START:
                                                Log.d(TAG,"PULL_FROM_START");
                                                // Paging is reset here, so after a pull from the
                                                // start a pull from the end asks for page 2 again
                                                // even if mNoMore had been set.
                                                mPageNo = 1;
                                                mNoMore = false;
                                                getCommentReplies(mTopicId, mCommentId, comment, false);
                                                // The success toast is shown as soon as the request
                                                // is sent, before any reply arrives.
                                                Toast.makeText(NewCommentRepliesActivity.this,"刷新评论成功",Toast.LENGTH_SHORT).show();
                                                break;
                                        }
                                    }
                                });


                    }

                    @Override
                    public void onRequestFailed(CyanException exception) {
                        // The refresh indicator is stopped and the listener replaced, so either
                        // end of the list reruns initData; nothing was added to mReplies by the
                        // failed load, so a later success still starts the list with the comment.
                        mRefreshListView.onRefreshComplete();
                        Toast.makeText(NewCommentRepliesActivity.this,"数据获取失败",Toast.LENGTH_SHORT).show();
                        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                            @Override
                            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                                initData();
                            }
                        });
                    }
                });

    }

    private void initListeners() {
        // One listener serves the back image, the send button and the input box, dispatched by
        // view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.activity_subscribe_webview_send_button:
                        String content = mEditText.getText().toString();
                        // A non-null SDK access token is the only login check before sending.
                        if (cyanSdk.getAccessToken() != null) {

                            // Accepts 5 to 255 characters, as the toast says: "abcd" (4) is
                            // rejected, 5 or 255 characters are sent, and 256 are rejected.
                            if (content.length() > 4 && content.length() <= 255) {
                                try {
                                    // The reply is posted to mTopicId with mCommentId as its
                                    // parent. The success callback only shows a toast and does not
                                    // reload the list, so the new reply appears only after a
                                    // refresh.
                                    cyanSdk.submitComment(mTopicId, content , mCommentId,"", 42,0, "metadata", new CyanRequestListener<SubmitResp>() {
                                        @Override
                                        public void onRequestFailed(CyanException exception) {
                                            Toast.makeText(NewCommentRepliesActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRequestSucceeded(final SubmitResp response) {

                                            Toast.makeText(NewCommentRepliesActivity.this,"评论成功",Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                } catch (CyanException e) {
                                    e.printStackTrace();
                                    // The typed reply stays for another try.
                                    Toast.makeText(NewCommentRepliesActivity.this,"评论失败",Toast.LENGTH_SHORT).show();
                                    break;
                                }

                                // The input is cleared as soon as the request is sent, whatever
                                // its outcome, unless sending throws.
                                mEditText.setText(null);
                            } else {
                                Toast.makeText(NewCommentRepliesActivity.this,"评论的内容在5~255个字之间",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(NewCommentRepliesActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case R.id.activity_title_layout_backimg:
                        finish();
                        break;

                    case R.id.listview_newcomment_item_EditText:
                        // Tapping the input box first sends a logged-out user to the login screen.
                        jumpToLogin();
                        // 数据未加载完成时列表为空
                        if (!mReplies.isEmpty()) {
                            // The hint names the author of the original comment, read from index
                            // 0.
                            mEditText.setHint("回复 " + mReplies.get(0).passport.nickname);
                        }

                        break;
                }
            }
        };
        mBack.setOnClickListener(listener);
        mSubmitButton.setOnClickListener(listener);
        mEditText.setOnClickListener(listener);

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {

            }
        });
    }


    /**
     * 获取评论回复
     */
    private void getCommentReplies(final long topicid, final long parentId, final Comment comment, final boolean loadMore) {
        // Requests page mPageNo of replies to parentId. With loadMore the page is appended to the
        // existing adapter; otherwise the list is rebuilt from comment plus this page.
        cyanSdk.commentReplies(topicid, parentId, mPageSize, mPageNo, "", new CyanRequestListener<CommentReplyResp>() {

            @Override
            public void onRequestSucceeded(final CommentReplyResp replyRes) {

                if (loadMore) {
                    Log.d(TAG,"加载更多 getCommentReplies");
                    mReplies.addAll(replyRes.comments);

                    adapter.notifyDataSetChanged();
                    mRefreshListView.onRefreshComplete();
                    // A full page of exactly 30 does not count as the end, so the next pull from
                    // the end asks for one more page; only when that page comes back short,
                    // possibly empty, is mNoMore set.
                    if (replyRes.comments.size() < mPageSize) {
                        mPageNo = mPageNo - 1;
                        mNoMore = true;

                    }


                } else {
                    Log.d(TAG,"下拉刷新 getCommentReplies");
                    // Clearing and re-adding comment keeps it at index 0 and drops pages appended
                    // by earlier pulls from the end.
                    mReplies.clear();
                    mReplies.add(comment);
                    mReplies.addAll(replyRes.comments);
                    adapter = new RepliesListAdapter(NewCommentRepliesActivity.this, mReplies);
                    mRefreshListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mRefreshListView.onRefreshComplete();

                }


            }

            @Override
            public void onRequestFailed(CyanException exception) {
                // The page that failed is asked for again by the next load-more.
                if (loadMore) {
                    mPageNo--;
                }
                mRefreshListView.onRefreshComplete(); // 刷新完成需在这里写
            }
        });
    }

    // 评论需要登录的跳转
    protected void jumpToLogin() {
        // When the stored login user id is empty, the input box is disabled and the login screen
        // opened; onResume enables it again on return.
        if (POQDConstant.LoginUserID.equals("")) {
            mEditText.setEnabled(false);
            POQDActivityMethod.doActivity(NewCommentRepliesActivity.this, LoginActivity.class);

        }
    }


    private HashMap<String, Object> getListItemData(Comment comment) {
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("img", comment.passport.img_url);
        item.put("nickname", comment.passport.nickname);
        item.put("time", comment.create_time);
        item.put("content", comment.content);
        return item;
    }

    protected void onResume() {
        // Re-enables the input that jumpToLogin disabled before opening the login screen.
        mEditText.setEnabled(true);
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and Menu is consumed without action, so both return true;
        // other keys go to the default handling.
        boolean returnBoolean = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                break;
            default:
                returnBoolean = super.onKeyDown(keyCode, event);
                break;
        }
        return returnBoolean;
    }
}
