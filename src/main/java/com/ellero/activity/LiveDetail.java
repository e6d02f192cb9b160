/*
 * Shows the messages of one live, fetched from the server a page at a time into a list that also
 * backs the adapter. onCreate wires the title bar, the adapter and a Player whose callback redraws
 * the rows, and then loads page 1. Pulling from the start reloads page 1, and pulling from the end
 * asks for the page after pager. loadMessages replaces the list for page 1 and appends to it
 * otherwise. Both of its callbacks end the pull animation. Row taps come back through onClick,
 * which opens a picture or a video in a viewer, or starts or stops a voice.
 */
package com.ellero.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.melnedor.Interface.ListItemClickHelp;
import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.adapters.LiveMessageAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.ChatMsgEntity;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.Player;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One live's messages (the live id comes in "urlValue"): pull down reloads, pull up loads the next
 * page; a picture or video opens in its viewer and a voice plays.
 */
public class LiveDetail extends POQDBaseActivity implements ListItemClickHelp {
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id = R.id.activity_title_layout_more_share)
	ImageView activity_title_layout_more_share;
	@ViewInject(id = R.id.activity_title_layout_default_process)
	RelativeLayout activity_title_layout_default_process;

	/**
	 * The live id from the "urlValue" extra, sent as the category of every page request.
	 */
	private String liveId;
	/**
	 * Shared with the adapter, which reads this same list, so changes show only after
	 * notifyDataSetChanged; final keeps the adapter and this field on one object.
	 */
	private final List<ChatMsgEntity> messages = new ArrayList<ChatMsgEntity>();
	private LiveMessageAdapter adapter;
	/**
	 * Stopped in onDestroy so a voice does not keep playing after the screen closes.
	 */
	private Player player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_detail_layout);
		ActivityManager.getInstance().addActivity(this);
		liveId = getIntent().getStringExtra("urlValue");
		activity_title_layout_titlename.setText(POQDConstant.POQDLiveName);
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		activity_title_layout_more_share.setVisibility(View.VISIBLE);
		// The back arrow is registered under the "activity_title_layout_titlename" key, which the
		// shared click handler treats as back.
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
		new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");
		adapter = new LiveMessageAdapter(this, messages, this);
		// The callback redraws the rows so that a voice row's display follows the player.
		player = new Player(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
			}
		});
		mRefreshListView = (com.qdxwView.listView.WalkCloudsRefreshListView) findViewById(R.id.live_detail_refresh_list);
		mRefreshListView.setAdapter(adapter);
		// BOTH enables pulling from either end; the listener tells the two apart by the current
		// mode.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// For example, with pager at 2, a pull from the end asks for page 3, and a pull
				// from the start asks for page 1, which replaces the list.
				loadMessages(mRefreshListView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END ? pager + 1 : 1);
			}
		});
		loadMessages(1);
	}

	private void loadMessages(final int page) {
		// The URL is LIVE_URL_FINAL, then the page number, then "&category=" and the live id; page
		// 3 of live "7" ends in "3&category=7".
		new FinalHttp().get(POQDConstant.LIVE_URL_FINAL + page + "&category=" + liveId, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// Hides the loading indicator that stays up until the first reply.
				activity_title_layout_default_process.setVisibility(View.GONE);
				try {
					// Reads the reply's "data" array as ChatMsgEntity rows; bad JSON or a missing
					// "data" jumps to the catch, which shows a toast and leaves the list
					// unchanged.
					List<ChatMsgEntity> list = POQDConstant.gson.fromJson(
							new JSONObject(t).getJSONArray("data").toString(),
							new TypeToken<List<ChatMsgEntity>>() {
							}.getType());
					// Page 1 starts the list over instead of appending.
					if (page == 1) {
						messages.clear();
					}
					// pager moves only when a later page brought rows, so an empty end page is
					// asked for again: with pager 3 and page 4 empty, pager stays 3 and the next
					// pull asks for 4.
					if (page == 1 || !list.isEmpty()) {
						pager = page;
					}
					messages.addAll(list);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					Toast.makeText(LiveDetail.this, "数据获取失败", Toast.LENGTH_SHORT).show();
				}
				// Runs after both a parsed and an unreadable reply, so the pull animation ends
				// either way.
				mRefreshListView.onRefreshComplete();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				activity_title_layout_default_process.setVisibility(View.GONE);
				Toast.makeText(LiveDetail.this, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
				mRefreshListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onClick(View item, View widget, int position, int which) {
		// The position indexes messages directly because the adapter was built on the same list.
		ChatMsgEntity entity = messages.get(position);
		if (which == R.id.iv_pic) {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(entity.getRurl()), "image/*"));
		} else if (which == R.id.iv_video) {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(entity.getRvideo()), "video/*"));
		} else if (which == R.id.button) {
			// The global play flag decides: a tap while anything plays stops it, even on another
			// row; otherwise this row's audio starts.
			if (POQDConstant.MediaPlayer_play) {
				player.stop();
			} else {
				player.playUrl(entity.getRaudio());
				// Rebinding lets the row's animation follow the player's state.
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Stops playback before the activity is torn down.
		player.stop();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
