/*
 * Robolectric tests for the live tab and the live detail screen, with data from the test server.
 * liveTab waits for the list rows, openLive taps one and returns the detail screen it starts, and
 * messages waits until the detail's message list holds a given count. The tests check the detail
 * for the tapped live's id, messages, share link, voice playback and its animated icon, and the
 * video and picture intents. They also check paging by pull from the end and reload by pull from
 * the start, on both the detail and the live list.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.texts;
import static com.ellero.activity.PictureTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnedor.adapters.LiveMessageAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.ChatMsgEntity;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;
import com.umeng.socialize.ShareAction;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	/** The live tab with its rows loaded. */
	static POQDLiveActivity liveTab() {
		// Opens the tab whose tag is 直播 in a freshly launched host.
		POQDLiveActivity lives = AppTestSupport.startTab(AppTestSupport.launch(), "直播", POQDLiveActivity.class);
		ListView rows = list(lives, R.id.activity_live_layout_refresh_list).getRefreshableView();
		// Waits for four adapter entries and at least three rows laid out, so rows can be tapped
		// by position.
		idleUntil("live rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4
				&& rows.getChildCount() >= 3);
		return lives;
	}

	static WalkCloudsRefreshListView list(android.app.Activity activity, int id) {
		return activity.findViewById(id);
	}

	/** Taps the live list's row at position and opens the live it starts. */
	static LiveDetail openLive(POQDLiveActivity lives, int position) {
		ListView rows = list(lives, R.id.activity_live_layout_refresh_list).getRefreshableView();
		// Clicks the view that row() finds for that position in the list.
		rows.performItemClick(row(rows, position), position, 0);
		return AppTestSupport.startNext(lives, LiveDetail.class);
	}

	static ListView messages(LiveDetail detail, int count) {
		ListView msgs = list(detail, R.id.live_detail_refresh_list).getRefreshableView();
		// The adapter holds one entry more than the messages. At least min(count, 2) + 1 children
		// must be laid out, e.g. three for count 5 and one for count 0, so the first rows can be
		// read.
		idleUntil(count + " messages", () -> msgs.getAdapter() != null && msgs.getAdapter().getCount() == count + 1
				&& msgs.getChildCount() > Math.min(count, 2));
		return msgs;
	}

	@Test
	public void liveTabListsLivesAndOpensTheTappedOneWithItsMessages() {
		POQDLiveActivity lives = liveTab();
		List<String> shown = texts(lives.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("掌上直播", "直播：新闻发布会", "直播：马拉松比赛", "直播：读书分享会")));

		LiveDetail detail = openLive(lives, 2);
		// Tapping position 2 opens the live with id 1802.
		assertEquals("1802", detail.getIntent().getStringExtra("urlValue"));
		ListView msgs = messages(detail, 2);
		// Each message row gives its date, role, name and text, with the newest message first.
		assertEquals(List.of("2025-03-02 09:40", "记者", "记者小李", "第一名冲过终点。", "2025-03-02 07:30", "记者", "记者小李",
				"选手已经起跑。"), texts(msgs));
		assertTrue(texts(detail.getWindow().getDecorView()).contains("直播"));

		detail.findViewById(R.id.activity_title_layout_more_share).performClick();
		assertTrue(ShareAction.getLastDialog().isShowing());
		// Sharing builds the link from the live's category id.
		assertEquals("http://news.example/m/zhibo.aspx?category=1802", POQDConstant.ShareLinkUrl);
	}

	@Test
	public void liveItemsOpenThePictureAndVideoAndPlayTheVoice() {
		String voice = "http://portal.example/media/a1.mp3";
		// Registers the voice URL with the media player shadow as 1000 ms long with no preparation
		// delay, so playback ends while the looper idles.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Clears the shared play flag so the test can see the tap set it.
		POQDConstant.MediaPlayer_play = false;
		LiveDetail detail = openLive(liveTab(), 1);
		ListView msgs = messages(detail, 5);
		// Newest first: end, voice, video, picture, start.
		row(msgs, 2).findViewById(R.id.button).performClick();
		assertTrue(POQDConstant.MediaPlayer_play);
		idleUntil("voice icon animates", () -> animating(msgs));
		// Waits for the playback to finish, which clears the shared flag, and then for the icon to
		// stop.
		idleUntil("voice ends", () -> !POQDConstant.MediaPlayer_play);
		idleUntil("voice icon rests", () -> !animating(msgs));
		ImageView icon = row(msgs, 2).findViewById(R.id.iv_voice);
		// After playback the icon rests on the voice4 drawable.
		assertEquals(R.drawable.voice4, shadowOf(icon.getDrawable()).getCreatedFromResId());

		// A second play animates again; a tap while playing stops voice and icon.
		row(msgs, 2).findViewById(R.id.button).performClick();
		idleUntil("voice icon animates again", () -> animating(msgs));
		assertTrue(POQDConstant.MediaPlayer_play);
		// Tapping the voice while it plays stops playback at once.
		row(msgs, 2).findViewById(R.id.button).performClick();
		assertFalse(POQDConstant.MediaPlayer_play);
		idleUntil("voice icon stops", () -> !animating(msgs));

		// Scrolls so that rows 3 and 4, the video and the picture, are laid out before they are
		// looked up.
		msgs.setSelection(3);
		idleUntil("video and picture rows", () -> msgs.getFirstVisiblePosition() <= 3 && msgs.getLastVisiblePosition() >= 4);
		row(msgs, 3).findViewById(R.id.iv_video).performClick();
		Intent video = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("http://portal.example/media/v1.mp4", video.getDataString());
		assertEquals("video/*", video.getType());
		row(msgs, 4).findViewById(R.id.iv_pic).performClick();
		Intent picture = shadowOf(detail).getNextStartedActivity();
		assertEquals("http://portal.example/img/gray.png", picture.getDataString());
		assertEquals("image/*", picture.getType());
	}

	static boolean animating(ListView msgs) {
		// Reads the icon again from row 2 on each call, because the row's view may have been bound
		// again since the last check.
		android.graphics.drawable.Drawable icon = ((ImageView) row(msgs, 2).findViewById(R.id.iv_voice)).getDrawable();
		return icon instanceof AnimationDrawable && ((AnimationDrawable) icon).isRunning();
	}

	/** Pull up asks for the next page and keeps the rows when none come; pull down reloads page 1. */
	@Test
	public void liveMessagesPageAndReload() {
		// Starts from a fresh server before building the detail directly for live 1801, bypassing
		// the tab.
		AppTestSupport.server();
		LiveDetail detail = Robolectric.buildActivity(LiveDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveDetail.class).putExtra("urlValue", "1801")).setup().get();
		WalkCloudsRefreshListView list = list(detail, R.id.live_detail_refresh_list);
		ListView msgs = messages(detail, 5);
		// A message sent from this side (msgType false) is bound in the mirrored row.
		ChatMsgEntity sent = POQDConstant.gson.fromJson("{msgType:false,date:'2025-03-01 09:00',name:'我',text:'收到',"
				+ "nickName:'',himgurl:'',rurl:'',rvideo:'',raudio:''}", ChatMsgEntity.class);
		// Binds one sent message through a standalone adapter and measures it at an exact width of
		// 1080 px, so its layout direction and text can be checked.
		View row = new LiveMessageAdapter(detail, List.of(sent), detail).getView(0, null, msgs);
		row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		assertEquals(View.LAYOUT_DIRECTION_RTL, row.findViewById(R.id.iv_userhead).getLayoutDirection());
		assertEquals("收到", ((TextView) row.findViewById(R.id.tv_chatcontent)).getText().toString());

		// Pull from the end asks for page 2; the count stays at six, so no rows were added.
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
		idleUntil("page 2", () -> !list.isRefreshing());
		assertEquals(6, msgs.getAdapter().getCount());
		// Pull from the start reloads page 1, which holds the same five messages.
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		idleUntil("page 1", () -> !list.isRefreshing());
		assertEquals(6, msgs.getAdapter().getCount());

		LiveDetail empty = Robolectric.buildActivity(LiveDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), LiveDetail.class).putExtra("urlValue", "1803")).setup().get();
		// Live 1803 has no messages: once the progress view is hidden, the list keeps only its one
		// extra entry.
		idleUntil("no messages", () -> empty.findViewById(R.id.activity_title_layout_default_process).getVisibility() != android.view.View.VISIBLE);
		assertEquals(1, list(empty, R.id.live_detail_refresh_list).getRefreshableView().getAdapter().getCount());
	}

	/** On a short screen the live list's last row comes into view by scrolling: that asks for page 2. */
	@Test
	@Config(qualifiers = "h240dp")
	public void liveListLoadsMoreAtTheEndAndPullDownStartsOver() {
		AppTestSupport.server();
		// Clears the shared refresh flag so the scroll below can trigger the next-page request.
		POQDConstant.AsyncTaskRefresh = false;
		// Builds the live screen directly so that the short screen size applies to it.
		POQDLiveActivity lives = Robolectric.buildActivity(POQDLiveActivity.class).setup().get();
		WalkCloudsRefreshListView list = list(lives, R.id.activity_live_layout_refresh_list);
		ListView rows = list.getRefreshableView();
		idleUntil("live rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 4);
		// On a short screen, scrolling to the last row makes the page counter for the live list
		// become 2.
		rows.smoothScrollToPosition(3);
		idleUntil("next page asked", () -> Integer.valueOf(2).equals(POQDConstant.PageHashMap.get(POQDConstant.POQDLiveName)));
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
		idleUntil("page 2", () -> !list.isRefreshing());
		// Page 2 adds no rows, so the four entries remain.
		assertEquals(4, rows.getAdapter().getCount());
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		idleUntil("page 1", () -> !list.isRefreshing());
		// Pull from the start sets the page counter back to 1.
		assertEquals(Integer.valueOf(1), POQDConstant.PageHashMap.get(POQDConstant.POQDLiveName));
		assertEquals(4, rows.getAdapter().getCount());
	}
}
