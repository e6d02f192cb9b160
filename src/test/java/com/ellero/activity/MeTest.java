/*
 * Robolectric tests for the Me tab and the screens its list opens. Each test starts logged out.
 * The tests check the weather, login and the once-a-day sign-in, and where each of the five list
 * rows leads. They also cover reading the push messages, collecting articles from the news tab and
 * removing one again, and sending feedback to the test server. logIn, click and open are shared
 * helpers: open taps a row and returns the next started intent, or null when the tap started
 * nothing.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.cover;
import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.lastToast;
import static com.ellero.activity.AppTestSupport.next;
import static com.ellero.activity.AppTestSupport.tab;
import static com.ellero.activity.AppTestSupport.texts;
import static com.ellero.activity.AppTestSupport.uncover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import portal.PortalServer;

/** The Me tab and the screens it opens: my messages, my collection, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	/**
	 * Clears the shared login id and name so each test begins with no user logged in.
	 */
	@Before
	public void loggedOut() {
		POQDConstant.LoginUserID = "";
		POQDConstant.LoginUserName = "";
	}

	@Test
	public void meShowsWeatherLogsInFirstSignsInOnceADayAndOpensItsItems() {
		// Keeps the controller so the Me screen's lifecycle can be driven around the login.
		ActivityController<POQDUserActivity> meC = tab(AppTestSupport.launch(), "我的", POQDUserActivity.class);
		POQDUserActivity me = meC.get();
		idleUntil("weather", () -> texts(me.getWindow().getDecorView()).containsAll(List.of("多云", "12~20℃", "PM2.5 35")));
		assertTrue(texts(me.getWindow().getDecorView()).contains("未登录"));

		// While logged out, the sign button opens the login screen.
		me.findViewById(R.id.activity_user_layout_sign_button).performClick();
		ActivityController<LoginActivity> loginC = next(me, LoginActivity.class);
		// The Me screen is covered while login runs and shown again afterwards; only then does it
		// show the user name 演示用户.
		cover(meC);
		logIn(loginC.get());
		uncover(meC);
		assertTrue(texts(me.getWindow().getDecorView()).contains("演示用户"));
		me.findViewById(R.id.activity_user_layout_sign_button).performClick();
		// The first sign-in of the day adds points, and a second one the same day is refused.
		idleUntil("sign-in", () -> "签到成功，积分+5".equals(lastToast()));
		me.findViewById(R.id.activity_user_layout_sign_button).performClick();
		idleUntil("second sign-in", () -> "今天已经签到过了".equals(lastToast()));

		ListView items = me.findViewById(R.id.activity_user_layout_listview);
		// Rows 0 to 4 lead to my messages, my collection, clearing the cache, feedback and the
		// about page.
		assertEquals(POQDMyInformationActivity.class.getName(), open(me, items, 0).getComponent().getClassName());
		assertEquals(POQDMyCollectionActivity.class.getName(), open(me, items, 1).getComponent().getClassName());
		// Uses the cache directory under external storage named by this string, and waits until
		// the weather pictures create it, so clearing has something to remove.
		File cache = new File(Environment.getExternalStorageDirectory(), "2131623947");
		idleUntil("weather pictures cached", cache::isDirectory);
		// Clearing the cache starts nothing; it only shows a toast and deletes the directory.
		assertNull(open(me, items, 2));
		assertEquals("清除缓存成功", lastToast());
		assertFalse(cache.exists());
		assertEquals(POQDFeedBackActivity.class.getName(), open(me, items, 3).getComponent().getClassName());
		Intent about = open(me, items, 4);
		assertEquals(POQDSubscribeWebViewActivity.class.getName(), about.getComponent().getClassName());
		assertEquals("关于我们", about.getStringExtra("titleName"));
		// The about page opens the web view with the message URL constant and the title 关于我们.
		assertEquals(POQDConstant.POQDMyMessageUrlString, about.getStringExtra("urlValue"));
	}

	@Test
	public void myMessagesListsThePushMessagesAndOpensOne() {
		POQDUserActivity me = tab(AppTestSupport.launch(), "我的", POQDUserActivity.class).get();
		click(me.findViewById(R.id.activity_user_layout_listview), 0);
		POQDMyInformationActivity messages = next(me, POQDMyInformationActivity.class).get();
		ListView rows = ((WalkCloudsRefreshListView) messages.findViewById(R.id.activity_live_layout_refresh_list))
				.getRefreshableView();
		// Waits for six adapter entries in the messages list.
		idleUntil("messages", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
		assertTrue(texts(messages.getWindow().getDecorView()).containsAll(List.of("全省重点项目集中开工", "直播：新闻发布会")));

		// Pairs of message index and expected article URL; one pair is a news item and the other a
		// live.
		for (String[] row : new String[][] { { "1", "http://portal.example/api/content.aspx?id=1002" },
				{ "4", "http://portal.example/api/zhibo.aspx?category=1801" } }) {
			int i = Integer.parseInt(row[0]);
			// Index i is adapter position i + 1, because the list's first adapter entry is not a
			// message.
			rows.performItemClick(rows.getAdapter().getView(i + 1, null, rows), i + 1, 0);
			Intent page = shadowOf(messages).getNextStartedActivity();
			assertEquals(POQDSubscribeWebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(row[1], page.getStringExtra("urlValue"));
		}
	}

	@Test
	public void myCollectionAsksForLoginThenListsWhatWasCollectedSinceAndUncollectsOne() {
		POQDTabHostActivity host = AppTestSupport.launch();
		POQDUserActivity me = tab(host, "我的", POQDUserActivity.class).get();
		ListView items = me.findViewById(R.id.activity_user_layout_listview);
		// Tapping my collection while logged out opens the login screen; after logging in, the
		// same tap opens the collection.
		click(items, 1);
		logIn(next(me, LoginActivity.class).get());
		click(items, 1);
		POQDMyCollectionActivity first = next(me, POQDMyCollectionActivity.class).get();
		// Waits until the collection has its adapter, then leaves it with the title back image.
		idleUntil("collection", () -> ((WalkCloudsRefreshListView) first.findViewById(R.id.activity_live_layout_refresh_list))
				.getRefreshableView().getAdapter() != null);
		first.findViewById(R.id.activity_title_layout_backimg).performClick();

		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		ListView newsRows = ((WalkCloudsRefreshListView) news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView)).getRefreshableView();
		idleUntil("news rows", () -> newsRows.getAdapter() != null && newsRows.getAdapter().getCount() > 9);
		String[] titles = new String[2];
		for (int n = 0; n < 2; n++) {
			// Taps news rows 8 and 9 and collects each article in turn.
			int i = 8 + n;
			newsRows.performItemClick(newsRows.getAdapter().getView(i, null, newsRows), i, 0);
			POQDSubscribeWebViewActivity article = next(news, POQDSubscribeWebViewActivity.class).get();
			// Records the title the article screen stores for sharing, which is how the
			// collection's rows are recognised later.
			titles[n] = POQDConstant.ShareTitleString;
			article.findViewById(R.id.activity_subscribe_webview_collect_button).performClick();
			idleUntil("collected", () -> "收藏成功".equals(lastToast()));
			article.findViewById(R.id.activity_title_layout_backimg).performClick();
		}
		// Switches the host back to the Me tab.
		tab(host, "我的", POQDUserActivity.class);

		click(items, 1);
		POQDMyCollectionActivity collection = next(me, POQDMyCollectionActivity.class).get();
		ListView rows = ((WalkCloudsRefreshListView) collection.findViewById(R.id.activity_live_layout_refresh_list))
				.getRefreshableView();
		idleUntil("collected rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2
				&& texts(collection.getWindow().getDecorView()).containsAll(Arrays.asList(titles)));
		List<String> shown = texts(collection.getWindow().getDecorView());
		// The article collected later is listed before the one collected earlier.
		assertTrue(shown.indexOf(titles[1]) < shown.indexOf(titles[0]));
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		POQDSubscribeWebViewActivity article = next(collection, POQDSubscribeWebViewActivity.class).get();
		// An article opened from the collection carries collect set to 1, so its collect button
		// removes it.
		assertEquals("1", article.getIntent().getStringExtra("collect"));
		// Read for a while behind the Me tab; uncollecting acts on the article shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		// Tapping collect on an article opened this way removes it from the collection.
		article.findViewById(R.id.activity_subscribe_webview_collect_button).performClick();
		idleUntil("uncollected", () -> "取消收藏".equals(lastToast()));
		click(items, 1);
		POQDMyCollectionActivity after = next(me, POQDMyCollectionActivity.class).get();
		// Reopening the collection shows only the first collected title.
		idleUntil("one left", () -> texts(after.getWindow().getDecorView()).contains(titles[0]));
		assertFalse(texts(after.getWindow().getDecorView()).contains(titles[1]));
	}

	@Test
	public void feedbackIsStoredOnTheServerAndEmptyFeedbackIsRefused() {
		// Keeps the server handle so the stored feedback can be read back.
		PortalServer server = AppTestSupport.server();
		POQDUserActivity me = tab(AppTestSupport.launch(), "我的", POQDUserActivity.class).get();
		click(me.findViewById(R.id.activity_user_layout_listview), 3);
		POQDFeedBackActivity feedback = next(me, POQDFeedBackActivity.class).get();
		EditText content = feedback.findViewById(R.id.activity_feedback_layout_context);
		EditText contact = feedback.findViewById(R.id.activity_feedback_layout_information);

		// A contact with empty content is refused with the failure toast.
		contact.setText("13912345678");
		feedback.findViewById(R.id.activity_feedback_layout_submit_button).performClick();
		idleUntil("refusal", () -> "反馈提交失败！".equals(lastToast()));

		// The second entry holds a space, & and % and has no contact; both entries must reach the
		// server unchanged.
		String[][] sent = { { "字体能再大一点吗？", "13912345678" }, { "夜间 模式&护眼 100%", "" } };
		for (String[] one : sent) {
			int count = server.feedbacks().size();
			content.setText(one[0]);
			contact.setText(one[1]);
			feedback.findViewById(R.id.activity_feedback_layout_submit_button).performClick();
			// Waits until the server holds one more feedback and the success toast shows.
			idleUntil("stored", () -> server.feedbacks().size() == count + 1 && "反馈提交成功！".equals(lastToast()));
			// The server stores each feedback as contact first, then content.
			assertEquals(Arrays.asList(one[1], one[0]), Arrays.asList(server.feedbacks().get(count)));
		}
	}

	/** The demo user logs in on the login screen. */
	static void logIn(LoginActivity login) {
		((EditText) login.findViewById(R.id.login_account_edit)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password_edit)).setText("abc123");
		login.findViewById(R.id.login_button).performClick();
		// The login screen finishes itself once the login succeeds.
		idleUntil("logged in", login::isFinishing);
	}

	/** Taps row i of a plain list. */
	static void click(ListView items, int i) {
		// Builds a fresh row view for the position and passes it as the clicked view.
		items.performItemClick(items.getAdapter().getView(i, null, items), i, 0);
	}

	/** Taps row i of the Me list and returns what that started (null if nothing). */
	static Intent open(Activity me, ListView items, int i) {
		click(items, i);
		return shadowOf(me).getNextStartedActivity();
	}
}
