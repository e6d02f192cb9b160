/*
 * Tests of the subscribe tab's two pager pages (my subscriptions and recommended subscriptions),
 * of the add screen that subscribes and unsubscribes, and of the adapter that flattens
 * subscriptions and their items into rows. freshProcess clears the POQDConstant statics before
 * each test. It is also called mid-test to act as a restart, while preferences written with
 * POQDPreferencesMethod.setMySubIDItem stay. Several helpers share the work: list finds a page's
 * refresh list by its pager tag, row scrolls until a row with the text is shown, toggle and icon
 * work on the add screen, back hands the add screen's result back, and assertOpens checks the
 * intent a click starts.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDSubscribeListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDSubscribeListAdapterLogical;
import com.melnedor.models.POQDSubscribeOneLayerModel;
import com.melnedor.utils.POQDPreferencesMethod;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	/**
	 * Both prefixes take an id appended at the end, for example SUBLIST + "3".
	 */
	private static final String SUBLIST = "http://portal.example/api/subscribe/sublist.aspx?id=";
	private static final String CONTENT = "http://portal.example/api/subscribe/subcontent.aspx?id=";

	/** What a fresh process holds; preferences are fresh in every test. */
	@Before
	public void freshProcess() {
		// Statics outlive a single test within one JVM, so each one is set back here to what a new
		// process would hold.
		POQDConstant.mSubscribeListAdapetr = null;
		POQDConstant.rSubscribeListAdapter = null;
		POQDConstant.addSubscribeListAdapter = null;
		POQDConstant.SUBIDLIST = new ArrayList<String>();
		POQDConstant.POQDSUBCHANGE = "";
		POQDConstant.MySubscribeReload = "";
		POQDConstant.AsyncTaskRefresh = false;
	}

	/** The strip's titles that are shown whole (not cut by the screen or their tab); the current one starts with "*". */
	static List<String> strip(Activity screen, int stripId) {
		// The strip's first child holds the tab views.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(stripId)).getChildAt(0);
		List<String> out = new ArrayList<String>();
		Rect shown = new Rect();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			TextView tab = (TextView) tabs.getChildAt(i);
			// A title's CJK characters are each one em wide.
			float em = tab.getTextSize(), room = tab.getWidth() - tab.getTotalPaddingLeft() - tab.getTotalPaddingRight();
			// A title counts only if its whole width is on screen, one em fits in its height, and
			// all its characters fit the inner width. For example, at text size 42 a
			// four-character title needs 168 px; a 200 px tab with 16 px padding on each side has
			// exactly 168 px, so it passes.
			if (tab.getGlobalVisibleRect(shown) && shown.width() == tab.getWidth() && em <= tab.getHeight()
					&& tab.getText().length() * em <= room) {
				out.add((tab.isSelected() ? "*" : "") + tab.getText());
			}
		}
		return out;
	}

	@Test
	public void recommendedTabListsServerSubscriptionsOpensThemAndPages() {
		POQDSubscribeActivity sub = AppTestSupport.startTab(AppTestSupport.launch(), "订阅", POQDSubscribeActivity.class);
		assertEquals(List.of("*我的订阅", "推荐订阅"), strip(sub, R.id.activity_subscribe_layout_tabs));
		// clickText clicks every TextView under the strip whose text equals "推荐订阅".
		clickText(sub.findViewById(R.id.activity_subscribe_layout_tabs), "推荐订阅");
		assertEquals(List.of("我的订阅", "*推荐订阅"), strip(sub, R.id.activity_subscribe_layout_tabs));
		// Pager index 1 is the recommended page; index 0 is my subscriptions.
		WalkCloudsRefreshListView refresh = list(sub, 1);
		ListView rows = refresh.getRefreshableView();
		idleUntil("recommended rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		// header row + 4 subscriptions + their 3 + 2 + 2 + 2 items
		assertEquals(14, rows.getAdapter().getCount());
		assertTrue(texts(refresh).containsAll(List.of("安徽发布", "政策解读：惠民新规", "一图读懂。", "视频：发布会回顾")));

		// A heading row opens the subscription's list URL with an empty contype. An item row opens
		// its content URL with the item's contype, here "2".
		assertOpens(sub, rows, "安徽发布", SUBLIST + "3", "订阅标题", "");
		assertOpens(sub, rows, "视频：发布会回顾", CONTENT + "302", "订阅内容", "2");

		refresh.setRefreshing(Mode.PULL_FROM_START);
		idleUntil("refreshed", () -> !refresh.isRefreshing());
		assertEquals(14, rows.getAdapter().getCount());
		// Adapter positions run from 0 to 13, so the loop drags until position 13 is visible, at
		// most five times. A slow drag is used rather than a fling.
		for (int i = 0; i < 5 && rows.getLastVisiblePosition() < 13; i++) {
			dragUp(rows);
		}
		// The page counter for "推荐订阅" must read 2 once the last row has been shown.
		assertEquals("the last row came into view", Integer.valueOf(2), POQDConstant.PageHashMap.get("推荐订阅"));
		refresh.setRefreshing(Mode.PULL_FROM_END);
		idleUntil("page 2 loaded", () -> !refresh.isRefreshing());
		assertEquals("the server has one page of 4", 14, rows.getAdapter().getCount());
	}

	@Test
	public void myTabShowsEmptyStateThenSavedSubscriptionsWithTheirItems() {
		POQDSubscribeActivity sub = AppTestSupport.startTab(AppTestSupport.launch(), "订阅", POQDSubscribeActivity.class);
		ListView none = list(sub, 0).getRefreshableView();
		// With nothing saved, the my-subscriptions adapter exists but holds only one row.
		idleUntil("my answer", () -> none.getAdapter() != null);
		assertEquals("only the header row", 1, none.getAdapter().getCount());
		View empty = sub.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout);
		assertTrue(texts(empty).containsAll(List.of("您还没有订阅任何内容", "添加订阅")));

		// What the add list saves; read again at the next start.
		POQDPreferencesMethod.setMySubIDItem(sub, new ArrayList<String>(List.of("8", "3")));
		freshProcess();
		sub = AppTestSupport.startTab(AppTestSupport.launch(), "订阅", POQDSubscribeActivity.class);
		WalkCloudsRefreshListView shown = list(sub, 0);
		ListView mine = shown.getRefreshableView();
		// header row + 安徽发布 and its 3 items + 教育资讯 and its 2
		idleUntil("my rows", () -> mine.getAdapter() != null && mine.getAdapter().getCount() == 8
				&& texts(shown).containsAll(List.of("安徽发布", "政策解读：惠民新规", "一图读懂。", "教育资讯")));
		assertFalse(sub.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout).isShown());
		// One more saved meanwhile: a pull down shows it too.
		POQDPreferencesMethod.setMySubIDItem(sub, new ArrayList<String>(List.of("8", "3", "5")));
		assertTrue(shown.setRefreshing(Mode.PULL_FROM_START));
		// header row + the 8 rows before + 文旅之窗 and its 2 items
		idleUntil("refreshed rows", () -> !shown.isRefreshing() && mine.getAdapter().getCount() == 11);
		assertOpens(sub, mine, "安徽发布", SUBLIST + "3", "订阅标题", "");
		// assertPage builds the web view screen from the intent and waits until it has loaded that
		// URL; the title is then read from its window.
		POQDSubscribeWebViewActivity item = assertPage(assertOpens(sub, mine, "中考报名时间确定", CONTENT + "801", "订阅内容", "1"));
		idleUntil("its title", () -> texts(item.getWindow().getDecorView()).contains("中考报名时间确定"));

		// The recommended list shares the flattened rows: a click there still opens its own row.
		clickText(sub.findViewById(R.id.activity_subscribe_layout_tabs), "推荐订阅");
		ListView recommended = list(sub, 1).getRefreshableView();
		// The recommended page holds the same 14 rows as in the first test, while my page holds
		// 11.
		idleUntil("recommended rows", () -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 14);
		assertOpens(sub, recommended, "春季赏花地图", CONTENT + "551", "订阅内容", "1");
	}

	@Test
	public void addListSubscribesAndUnsubscribesAndMineFollowsOverRestart() {
		POQDSubscribeActivity sub = AppTestSupport.startTab(AppTestSupport.launch(), "订阅", POQDSubscribeActivity.class);
		sub.findViewById(R.id.fragment_mysubscribe_add_button).performClick();
		ListView choices = addScreen(sub);
		// The add list has one extra row at position 0 besides the six subscriptions.
		assertEquals("header row + 6 subscriptions", 7, choices.getAdapter().getCount());
		toggle(choices, "文旅之窗", "订阅成功");
		toggle(choices, "财经观察", "订阅成功");
		// Leaving by the title bar's back image must finish the add screen, which back checks.
		choices.getRootView().findViewById(R.id.activity_title_layout_backimg).performClick();
		back(sub, choices);
		ListView mine = list(sub, 0).getRefreshableView();
		// 1 top row + "文旅之窗" with 2 items (3 rows) + "财经观察" with 2 items (3 rows) makes 7.
		idleUntil("my rows", () -> mine.getAdapter().getCount() == 7);
		assertFalse(sub.findViewById(R.id.fragment_mysubscribe_layout_defualt_layout).isShown());
		assertTrue(texts(list(sub, 0)).containsAll(List.of("文旅之窗", "春季赏花地图", "财经观察", "一季度经济数据解读")));

		sub.findViewById(R.id.activity_subscribe_layout_add_subscribe_image).performClick();
		choices = addScreen(sub);
		toggle(choices, "文旅之窗", "取消订阅");
		((Activity) choices.getContext()).onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		back(sub, choices);
		// Unsubscribing "文旅之窗" removes its 3 rows: 7 − 3 = 4.
		idleUntil("one left", () -> mine.getAdapter().getCount() == 4);
		assertFalse(texts(list(sub, 0)).contains("文旅之窗"));

		// A restart is a new process: the statics go, the preferences stay.
		freshProcess();
		POQDSubscribeActivity again = AppTestSupport.startTab(AppTestSupport.launch(), "订阅", POQDSubscribeActivity.class);
		ListView mineAgain = list(again, 0).getRefreshableView();
		idleUntil("my rows again", () -> mineAgain.getAdapter() != null && mineAgain.getAdapter().getCount() == 4);
		assertTrue(texts(list(again, 0)).containsAll(List.of("财经观察", "一季度经济数据解读", "理财防骗提醒")));
		again.findViewById(R.id.activity_subscribe_layout_add_subscribe_image).performClick();
		choices = addScreen(again);
		// A subscribed row shows the cancel image and an unsubscribed row shows the add image;
		// both are compared by resource id.
		assertEquals(R.drawable.listview_addsubscription_item_cancelsubscriptionimg, icon(choices, "财经观察"));
		assertEquals(R.drawable.listview_addsubscription_item_addsubscriptionimg, icon(choices, "文旅之窗"));
	}

	@Test
	public void flatteningPutsEachHeadingBeforeItsItemsAndBindsRowsByKind() {
		// A1 has an empty litpic while a2 and b1 have pictures, which is why only a2 and b1 are
		// expected with "+pic".
		POQDSubscribeOneLayerModel model = new Gson().fromJson("{list:["
				+ "{mid:3,realname:A,photo:pa,infolist:[{id:31,title:a1,description:d1,litpic:'',contype:1},"
				+ "{id:32,title:a2,description:d2,litpic:p2,contype:2}]},"
				+ "{mid:5,realname:B,photo:pb,infolist:[{id:51,title:b1,description:e1,litpic:q1,contype:1}]}]}",
				POQDSubscribeOneLayerModel.class);
		POQDSubscribeListAdapter adapter = new POQDSubscribeListAdapter(RuntimeEnvironment.getApplication(), model);
		// 2 headings + 3 items = 5 rows.
		assertEquals(5, adapter.getCount());
		View row = null;
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			row = adapter.getView(i, row, null); // one recycled row, as a list reuses them
			// Reusing one view for all rows checks that binding switches between the heading
			// layout and the item layout in both directions.
			boolean heading = visible(row, R.id.listview_subscribe_one_item_RelativeLayout);
			// Exactly one of the two layouts may be visible in a row.
			assertEquals(heading, !visible(row, R.id.listview_subscribe_item_layout));
			shown.add(heading ? "# " + text(row, R.id.listview_subscribe_one_item_TextView)
					: text(row, R.id.listview_subscribe_item_title) + (visible(row, R.id.listview_subscribe_item_img) ? "+pic" : ""));
		}
		assertEquals(List.of("# A", "a1", "a2+pic", "# B", "b1+pic"), shown);
		List<String> rows = new ArrayList<String>();
		// After the adapter is built, this static list holds one model per flattened row, in row
		// order.
		for (var m : POQDSubscribeListAdapterLogical.getSubscribeModels) {
			rows.add(m.getId() + ":" + m.getContype() + ":" + m.getDescription());
		}
		// Heading rows carry the subscription's mid, a null contype and a fixed description; item
		// rows keep their own id, contype and description.
		assertEquals(List.of("3:null:订阅大标题", "31:1:d1", "32:2:d2", "5:null:订阅大标题", "51:1:e1"), rows);
	}

	static WalkCloudsRefreshListView list(POQDSubscribeActivity a, int page) {
		Fragment f = a.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.activity_subscribe_layout_pager + ":" + page);
		return (WalkCloudsRefreshListView) f.getView().findViewById(R.id.fragment_mysubscribe_layout_refresh_list);
	}

	/** The add screen's list, once loaded. */
	private static ListView addScreen(POQDSubscribeActivity sub) {
		POQDAddSubscribeActivity add = AppTestSupport.startNext(sub, POQDAddSubscribeActivity.class);
		ListView rows = ((WalkCloudsRefreshListView) add.findViewById(R.id.activity_addsubscription_layout_RefreshListView)).getRefreshableView();
		// The list needs more than one adapter row and more than one child laid out, because row()
		// searches among the children.
		idleUntil("add rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1 && rows.getChildCount() > 1);
		return rows;
	}

	/** Taps the add/cancel icon of the named subscription; the icon turns to the other state. */
	private static void toggle(ListView rows, String name, String toast) {
		int before = icon(rows, name);
		row(rows, name).findViewById(R.id.listview_addsubscription_item_addsubscriptionimg).performClick();
		assertEquals(toast, AppTestSupport.lastToast());
		// The icon's resource id must differ after the tap, meaning it switched between add and
		// cancel.
		assertTrue(before != icon(rows, name));
	}

	private static int icon(ListView rows, String name) {
		View icon = row(rows, name).findViewById(R.id.listview_addsubscription_item_addsubscriptionimg);
		// The shadow drawable reports the resource id its background was created from.
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	/** Passes the add screen's result back to the subscriptions screen, as Android does on finish. */
	private static void back(POQDSubscribeActivity sub, ListView choices) {
		// The add screen is found through its list's context.
		Activity add = (Activity) choices.getContext();
		assertTrue(add.isFinishing());
		// The intent is the one the subscriptions screen started for a result; the add screen's
		// code and data are delivered against it.
		Intent started = shadowOf(sub).getNextStartedActivityForResult().intent;
		shadowOf(sub).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	/** Clicks the row showing text (position counts the list's header row) and checks what opens. */
	private static Intent assertOpens(POQDSubscribeActivity sub, ListView rows, String text, String url, String title,
			String contype) {
		View row = row(rows, text);
		// getPositionForView returns the adapter position, which counts the list's extra top row.
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		// getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
		// call checks only the screen that this click opened.
		Intent intent = shadowOf(sub).getNextStartedActivity();
		assertEquals(POQDSubscribeWebViewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("urlValue"));
		assertEquals(title, intent.getStringExtra("titleName"));
		assertEquals(contype, intent.getStringExtra("contype"));
		return intent;
	}

	private static POQDSubscribeWebViewActivity assertPage(Intent intent) {
		POQDSubscribeWebViewActivity page = Robolectric.buildActivity(POQDSubscribeWebViewActivity.class, intent).setup().get();
		WebView web = page.findViewById(R.id.activity_subscribe_webview_layout_WebView);
		// The page counts as loaded once the web view's last loaded URL equals the intent's
		// "urlValue".
		idleUntil("page", () -> intent.getStringExtra("urlValue").equals(shadowOf(web).getLastLoadedUrl()));
		return page;
	}

	/** A slow finger drag upwards over the list (too slow to fling). */
	private static void dragUp(View list) {
		long t = SystemClock.uptimeMillis();
		// For example, with a list 1000 px high the drag starts at y 990 and each of the 20 moves
		// goes 49.5 px higher, one second apart. That is about 50 px/s, too slow to fling.
		int x = list.getWidth() / 2, bottom = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
		for (int i = 1; i <= 20; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, bottom - i * bottom / 20f, 0));
		}
		// The finger lifts at y 0 one second after the last move.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 21000, MotionEvent.ACTION_UP, x, 0, 0));
		idleUntil("layout", () -> true);
	}

	/** The shown row with text, scrolling the list down to it. */
	private static View row(ListView rows, String text) {
		// The outer loop tries at most getCount times. After each miss it selects position p and
		// lays out the list again, so rows further down come into view.
		for (int p = 0; p < rows.getCount(); p++) {
			for (int c = 0; c < rows.getChildCount(); c++) {
				if (texts(rows.getChildAt(c)).contains(text)) {
					return rows.getChildAt(c);
				}
			}
			rows.setSelection(p);
			idleUntil("layout", () -> true);
		}
		// Reached when no laid-out child showed the text at any selection.
		throw new AssertionError("no row " + text);
	}

	private static void clickText(View root, String text) {
		// The search does not stop at the first match: every TextView with this text is clicked,
		// each followed by a layout pass.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			idleUntil("layout", () -> true);
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	private static boolean visible(View row, int id) {
		// A view without this id gives null here, and the call then throws.
		return row.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
