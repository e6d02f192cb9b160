/*
 * Drives the article screen, its comment list and reply screens as a reader does: commenting,
 * replying, collecting, sharing, copying the link and paging comments. Login, registration and
 * password reset go through AccountTest helpers, and the comment service is CyanSdk. Every test
 * starts logged out. Screens that another one covers are paused with cover and brought back with
 * uncover, so only the top screen reacts. pageUntil, pullFails and unreachable let a test make one
 * page load fail by hiding the topic from the comment service while a request starts. listRows and
 * pageUntil count the list's header row.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.cover;
import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.lastToast;
import static com.ellero.activity.AppTestSupport.next;
import static com.ellero.activity.AppTestSupport.texts;
import static com.ellero.activity.AppTestSupport.uncover;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.Mode;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Article, comment list and replies, driven as a reader does. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/**
	 * Runs before each test, so the login prompts and refusals below hold, whatever an earlier
	 * test logged in.
	 */
	@Before
	public void loggedOut() {
		AppTestSupport.logOut();
	}

	@Test
	public void newUserRegistersCommentsRepliesCollectsAndResetsPassword() {
		// The news tab is opened through the launcher and tab host, as a user would reach it.
		ActivityController<POQDMainActivity> newsC = AppTestSupport.tab(AppTestSupport.launch(), "新闻", POQDMainActivity.class);
		POQDMainActivity news = newsC.get();
		ListView rows = ((WalkCloudsRefreshListView) news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView)).getRefreshableView();
		// More than eight rows are needed before the click builds the row at adapter index 7.
		idleUntil("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 8);
		rows.performItemClick(rows.getAdapter().getView(7, null, rows), 8, 0);
		ActivityController<POQDSubscribeWebViewActivity> articleC = next(news, POQDSubscribeWebViewActivity.class);
		// Done after the article has started, so the news screen stops reacting while the article
		// is on top.
		cover(newsC);
		POQDSubscribeWebViewActivity article = articleC.get();
		// The title the news row set for sharing; the collections screen is later expected to list
		// it.
		String title = POQDConstant.ShareTitleString;
		TextView count = article.findViewById(R.id.activity_title_layout_comment_imageView);
		idleUntil("comment count", () -> count.getText().toString().endsWith(" 评论"));
		// The count reads like "3 评论"; the number before the space becomes before.
		int before = Integer.parseInt(count.getText().toString().split(" ")[0]);

		// Tapping the comment field while logged out opens the login screen instead.
		article.findViewById(R.id.activity_subscribe_webview_EditText).performClick();
		ActivityController<LoginActivity> loginC = next(article, LoginActivity.class);
		cover(articleC);
		loginC.get().findViewById(R.id.login_register_textView).performClick();
		// The login screen is paused while registration is on top, and resumed once it is done.
		loginC.pause();
		// A fresh number keeps registration from meeting an account that already exists.
		String phone = AccountTest.freshPhone();
		AccountTest.register(next(loginC.get(), RegistActivity.class).get(), phone, "abc12");
		loginC.resume();
		assertEquals("登录成功！", AccountTest.toastAfterTap(loginC.get(), R.id.login_button));
		assertTrue(loginC.get().isFinishing());
		uncover(articleC);

		// Logged in now, so the comment is accepted.
		send(article, R.id.activity_subscribe_webview_EditText, "好文章，点赞！");
		assertEquals("评论成功", lastToast());
		count.performClick();
		cover(articleC);
		POQDNewCommentListActivity list = next(article, POQDNewCommentListActivity.class).get();
		// With at least 1 the adapter holds two or more rows; row 1 is the first comment after the
		// header.
		ListView comments = listRows(list, R.id.activity_live_layout_refresh_list, 1);
		View row = comments.getAdapter().getView(1, null, comments);
		assertEquals("好文章，点赞！", text(row, R.id.listview_newcomment_item_content));
		row.findViewById(R.id.listview_newcomment_item_reply).performClick();
		// The reply button points the field at that comment's author, shown in its hint.
		assertEquals("回复 小明:", ((EditText) list.findViewById(R.id.listview_newcomment_item_EditText)).getHint().toString());
		send(list, R.id.listview_newcomment_item_EditText, "同意楼上的看法");
		// The keyboard is put away before the list is pulled to reload.
		keyboard(list, false);
		((WalkCloudsRefreshListView) list.findViewById(R.id.activity_live_layout_refresh_list)).setRefreshing(Mode.PULL_FROM_START);
		idleUntil("reply counted", () -> "全部回复(1)".equals(
				text(comments.getAdapter().getView(1, null, comments), R.id.listview_newcomment_item_count)));
		comments.getAdapter().getView(1, null, comments).findViewById(R.id.listview_newcomment_item_count).performClick();
		NewCommentRepliesActivity replies = next(list, NewCommentRepliesActivity.class).get();
		ListView replyRows = listRows(replies, R.id.commetreplies_refreshlistview, 2);
		assertEquals("好文章，点赞！", text(replyRows.getAdapter().getView(1, null, replyRows), R.id.listview_newcomment_item_content));
		assertEquals("同意楼上的看法", text(replyRows.getAdapter().getView(2, null, replyRows), R.id.listview_newcomment_item_content));
		keyboard(article, false);
		uncover(articleC);
		// The count grows by two: the comment and its reply.
		idleUntil("count rises", () -> count.getText().toString().equals((before + 2) + " 评论"));

		// Read for a while: the news screen's pagers behind the article don't turn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		article.findViewById(R.id.activity_subscribe_webview_collect_button).performClick();
		idleUntil("collected", () -> "收藏成功".equals(lastToast()));
		// The collection screen is built directly; its list must show the collected article's
		// title.
		POQDMyCollectionActivity mine = Robolectric.buildActivity(POQDMyCollectionActivity.class).setup().get();
		listRows(mine, R.id.activity_live_layout_refresh_list, 1);
		assertTrue(texts(mine.getWindow().getDecorView()).contains(title));

		// After the reset the new password logs in and the old one is refused.
		assertEquals("登录成功！", AccountTest.resetPasswordAndLogIn(phone, "new99"));
		assertEquals("密码错误", AccountTest.login(phone, "abc12"));
	}

	/**
	 * Commenting and collecting ask for login first. Once logged in, the comment length rule, the
	 * collect toggle, the share dialog and copying the link by the menu key are checked.
	 */
	@Test
	public void articleCommentsOnlyAfterLoginCollectsSharesAndCopiesLink() {
		String link = "http://portal.example/api/content.aspx?id=110";
		ActivityController<POQDSubscribeWebViewActivity> c = article("110", link);
		POQDSubscribeWebViewActivity article = c.get();
		// The web view is loaded with urlValue exactly, not the share link that article derives
		// from it.
		assertEquals(link, shadowOf(article.webView).getLastLoadedUrl());
		idleUntil("count", () -> texts(article.getWindow().getDecorView()).containsAll(List.of("掌上新闻", "0 评论")));
		// Logged out, the send is refused with a toast and nothing opens.
		send(article, R.id.activity_subscribe_webview_EditText, "没登录的评论");
		assertEquals("请先登录", lastToast());
		keyboard(article, false);
		// Collecting while logged out opens the login screen too.
		article.findViewById(R.id.activity_subscribe_webview_collect_button).performClick();
		next(article, LoginActivity.class);
		EditText field = article.findViewById(R.id.activity_subscribe_webview_EditText);
		// The tap opens login again and disables the field until the screen comes back.
		field.performClick();
		assertFalse(field.isEnabled());
		next(article, LoginActivity.class);
		// Login happens outside the article, so pause and resume are needed for the screen to see
		// it and enable the field again.
		AccountTest.login("13800000000", "abc123");
		c.pause().resume();
		assertTrue(field.isEnabled());
		field.performClick();
		// Logged in, a tap on the field no longer starts the login screen.
		assertNull(shadowOf(article).peekNextStartedActivity());

		// Four characters is one short of the 5~255 rule; "hello" with five is the shortest
		// accepted.
		send(article, R.id.activity_subscribe_webview_EditText, "四个字啊");
		assertEquals("评论的内容在5~255个字之间", lastToast());
		send(article, R.id.activity_subscribe_webview_EditText, "hello");
		idleUntil("sent", () -> "评论成功".equals(lastToast()));

		View collect = article.findViewById(R.id.activity_subscribe_webview_collect_button);
		keyboard(article, false);
		collect.performClick();
		idleUntil("collected", () -> "收藏成功".equals(lastToast()));
		// The collect button's background switches between the collected and uncollected drawables
		// with each tap.
		assertEquals(R.drawable.collected, shadowOf(collect.getBackground()).getCreatedFromResId());
		collect.performClick();
		idleUntil("uncollected", () -> "取消收藏".equals(lastToast()));
		assertEquals(R.drawable.uncollect, shadowOf(collect.getBackground()).getCreatedFromResId());

		article.findViewById(R.id.activity_subscribe_webview_share_button).performClick();
		AlertDialog chooser = ShareAction.getLastDialog();
		assertTrue(chooser.isShowing());
		// The share dialog's item 2 is chosen; the test only needs the share to report success.
		shadowOf(chooser).clickOnItem(2);
		assertEquals("分享成功~", lastToast());
		article.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The link given to article becomes the share link ".../m/content.aspx?id=110", yet the
		// clipboard gets the urlValue link with "api".
		assertEquals(link, ((ClipboardManager) article.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
	}

	/**
	 * 31 comments make one full page of 30 plus one more. Both the comment list and the replies
	 * screen page by 30, retry a failed page and report when nothing is left.
	 */
	@Test
	public void commentsAndRepliesComeInPagesOfThirty() {
		AccountTest.login("13800000000", "abc123");
		POQDSubscribeWebViewActivity article = article("111", "http://portal.example/api/content.aspx?id=111").get();
		idleUntil("topic", () -> texts(article.getWindow().getDecorView()).contains("0 评论"));
		for (int i = 1; i <= 31; i++) {
			send(article, R.id.activity_subscribe_webview_EditText, "第" + i + "条评论内容");
		}
		article.findViewById(R.id.activity_title_layout_comment_imageView).performClick();
		// The first page fails to come; a pull from the end then loads it.
		long topic = shadowOf(article).peekNextStartedActivity().getLongExtra("topic_id", 0);
		// The list screen starts while the topic is hidden, so its first page request fails.
		POQDNewCommentListActivity list = unreachable(topic, () -> next(article, POQDNewCommentListActivity.class).get());
		idleUntil("first page failed", () -> "获取评论列表失败".equals(lastToast()));
		((WalkCloudsRefreshListView) list.findViewById(R.id.activity_live_layout_refresh_list)).setRefreshing(Mode.PULL_FROM_END);
		// A pull from the end after the failure loads the first page: 30 comments under the
		// header.
		ListView rows = listRows(list, R.id.activity_live_layout_refresh_list, 30);
		// Newest first: row 1 holds the 31st comment.
		assertEquals("第31条评论内容", text(rows.getAdapter().getView(1, null, rows), R.id.listview_newcomment_item_content));
		// Page 2 fails once; the next pull asks for page 2 again.
		pullFails(list, R.id.activity_live_layout_refresh_list, topic);
		// The failed page is asked for again: 1 header + 31 comments, with the oldest, comment 1,
		// at row 31.
		pageUntil(list, R.id.activity_live_layout_refresh_list, Mode.PULL_FROM_END, 1 + 31);
		assertEquals("第1条评论内容", text(rows.getAdapter().getView(31, null, rows), R.id.listview_newcomment_item_content));
		// A further pull finds nothing left and the list says so.
		pageUntil(list, R.id.activity_live_layout_refresh_list, Mode.PULL_FROM_END, -1);
		// A pull from the start reloads only the first page, so the list falls back to 1 + 30
		// rows.
		pageUntil(list, R.id.activity_live_layout_refresh_list, Mode.PULL_FROM_START, 1 + 30);
		pageUntil(list, R.id.activity_live_layout_refresh_list, Mode.PULL_FROM_END, 1 + 31);

		// Tapping a comment's text opens its replies.
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.listview_newcomment_item_content).performClick();
		NewCommentRepliesActivity replies = next(list, NewCommentRepliesActivity.class).get();
		// Row 1 of the replies screen is the comment being replied to.
		ListView replyRows = listRows(replies, R.id.commetreplies_refreshlistview, 1);
		assertEquals("第31条评论内容", text(replyRows.getAdapter().getView(1, null, replyRows), R.id.listview_newcomment_item_content));
		send(replies, R.id.listview_newcomment_item_EditText, "短回复");
		// Three characters break the 5~255 rule here as well.
		assertEquals("评论的内容在5~255个字之间", lastToast());
		for (int i = 1; i <= 31; i++) {
			send(replies, R.id.listview_newcomment_item_EditText, "第" + i + "条回复内容");
		}
		// Header, the comment and the first 30 replies; replies run oldest first, so reply 1 is at
		// row 2.
		pageUntil(replies, R.id.commetreplies_refreshlistview, Mode.PULL_FROM_START, 2 + 30);
		View first = replyRows.getAdapter().getView(2, null, replyRows);
		assertEquals("第1条回复内容", text(first, R.id.listview_newcomment_item_content));
		assertEquals(View.VISIBLE, first.findViewById(R.id.all_replies).getVisibility());
		pullFails(replies, R.id.commetreplies_refreshlistview, topic);
		// After the failed pull the same page is asked for again and brings the 31st reply: 2 + 31
		// rows.
		pageUntil(replies, R.id.commetreplies_refreshlistview, Mode.PULL_FROM_END, 2 + 31);
		pageUntil(replies, R.id.commetreplies_refreshlistview, Mode.PULL_FROM_END, -1);
		pageUntil(replies, R.id.commetreplies_refreshlistview, Mode.PULL_FROM_START, 2 + 30);
		pageUntil(replies, R.id.commetreplies_refreshlistview, Mode.PULL_FROM_END, 2 + 31);
	}

	/** Pulls the list from that edge until it has rows rows (header included), or -1: until it says there are no more. */
	static void pageUntil(Activity screen, int listId, Mode edge, int rows) {
		WalkCloudsRefreshListView list = screen.findViewById(listId);
		// Clearing toasts first keeps an earlier "no more data" toast from ending a -1 wait at
		// once.
		ShadowToast.reset();
		list.setRefreshing(edge);
		// rows is fixed per call, so a negative count waits only on the toast and the row count is
		// never compared.
		idleUntil(rows + " rows", () -> rows < 0 ? "没有更多数据了".equals(lastToast())
				: list.getRefreshableView().getAdapter().getCount() == rows);
	}

	/** While request runs, the comment service can't reach the topic, as when the network is down. */
	@SuppressWarnings("unchecked")
	static <T> T unreachable(long topicId, Supplier<T> request) {
		// The SDK's private topicsById map is read through reflection; a changed field name ends
		// up in the AssertionError below.
		try {
			Field field = CyanSdk.class.getDeclaredField("topicsById");
			field.setAccessible(true);
			Map<Long, Object> topics = (Map<Long, Object>) field.get(CyanSdk.getInstance(null));
			// With the topic gone the service can't find it, so any request started inside request
			// fails.
			Object topic = topics.remove(topicId);
			try {
				return request.get();
			} finally {
				// Put back in finally, so later requests reach the topic even when request throws.
				topics.put(topicId, topic);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A pull up (load more) that fails while the service can't reach the topic. */
	static void pullFails(Activity screen, int listId, long topicId) {
		WalkCloudsRefreshListView list = screen.findViewById(listId);
		// The pull starts while the topic is hidden; a true result shows a refresh did start.
		assertTrue(unreachable(topicId, () -> list.setRefreshing(Mode.PULL_FROM_END)));
		// Waits until the failed refresh has ended, so the next pull can start.
		idleUntil("failed page", () -> !list.isRefreshing());
	}

	/** Opens the article as a news row does. */
	static ActivityController<POQDSubscribeWebViewActivity> article(String postId, String link) {
		// These statics are what a news row sets before opening an article; here ShareLinkUrl
		// swaps "api" for "m" in the link.
		POQDConstant.LoginNewsID = postId;
		POQDConstant.ShareTitleString = "标题";
		POQDConstant.ShareContent = "内容";
		POQDConstant.ShareLinkUrl = link.replaceAll("api", "m");
		POQDConstant.ShareImageUrl = "";
		// The screen title is the app's name, taken from resources.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), POQDSubscribeWebViewActivity.class)
				.putExtra("urlValue", link).putExtra("titleName", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		return Robolectric.buildActivity(POQDSubscribeWebViewActivity.class, intent).setup();
	}

	/** Types text into the comment field with the soft keyboard up and taps send. */
	static void send(Activity screen, int fieldId, String text) {
		((EditText) screen.findViewById(fieldId)).setText(text);
		// Only a screen with activityRoot gets the keyboard resize; on a screen without it,
		// keyboard would fail on the missing view.
		if (screen.findViewById(R.id.activityRoot) != null) {
			keyboard(screen, true);
		}
		// Every screen driven by send has its send button under this same id.
		screen.findViewById(R.id.activity_subscribe_webview_send_button).performClick();
		// Runs the posted work, so the refusal toasts checked right after send are already shown.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What the IME's resize does: the content root gets shorter by the keyboard's height, or back. */
	static void keyboard(Activity screen, boolean shown) {
		View root = screen.findViewById(R.id.activityRoot);
		ViewGroup.LayoutParams lp = root.getLayoutParams();
		// The keyboard is taken as 400 px tall: a root view 1000 px high leaves 600 px for the
		// content.
		lp.height = shown ? root.getRootView().getHeight() - 400 : ViewGroup.LayoutParams.MATCH_PARENT;
		root.setLayoutParams(lp);
		// Runs the layout pass the change asks for, so the screen sees the new height before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ListView listRows(Activity screen, int listId, int atLeast) {
		ListView rows = ((WalkCloudsRefreshListView) screen.findViewById(listId)).getRefreshableView();
		// Index 0 is the header row, so atLeast 30 waits for 31 adapter rows.
		idleUntil("rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 1 + atLeast);
		return rows;
	}

	static String text(View row, int id) {
		// Throws if the view under id is missing or not a TextView.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
