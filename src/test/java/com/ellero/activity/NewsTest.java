/*
 * Robolectric tests for the news tab's channel strip and paged lists, with data from the test
 * server. Before each test, shared fields that the news screen keeps are reset. frames lets
 * animations settle and draws the screen, and shownList uses it to find the list of the page the
 * pager shows. loaded then waits for that list's rows. The tests check the row kinds and where
 * each opens, swiping and tapping channels, paging, retry after a failed load, how the adapter
 * groups headline and ad posts, and exit on a double back press.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.lastToast;
import static com.ellero.activity.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melnedor.adapters.POQDLocalListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDPicsInterfaceModel;
import com.qdxwView.autoscrollviewpager.WalkCloudsViewPager;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase.Mode;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Before
	public void touchScreen() {
		// Clears the shared oneLayerModel and the refresh flag so each test starts from the same
		// state.
		POQDConstant.oneLayerModel = null;
		POQDConstant.AsyncTaskRefresh = false;
	}

	/** Lets running animations end and draws the screen twice, as its next frames do. */
	static void frames(Activity activity) {
		// Idling one second lets running animations end before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View screen = activity.getWindow().getDecorView();
		// Draws into a bitmap the size of the decor view, so drawing works as it does on a device.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		screen.draw(canvas);
		screen.draw(canvas);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list of the page the pager shows. */
	static WalkCloudsRefreshListView shownList(POQDMainActivity news) {
		ViewPager pager = news.findViewById(R.id.viewPager);
		frames(news);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// The shown page is the child whose left edge equals the pager's scroll offset.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i).findViewById(R.id.fragment_local_layout_RefreshListView);
			}
		}
		throw new AssertionError("no page shown");
	}

	static ListView loaded(WalkCloudsRefreshListView list) {
		ListView rows = list.getRefreshableView();
		// More than one entry means data rows have arrived beyond the list's extra leading entry.
		idleUntil("rows", () -> rows.getCount() > 1);
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static boolean shown(View row, int id) {
		View v = row.findViewById(id);
		// Walks up from the view to the row and returns false as soon as any view on the way is
		// not visible; the row's own visibility is not checked.
		while (v != row) {
			if (v.getVisibility() != View.VISIBLE) {
				return false;
			}
			v = (View) v.getParent();
		}
		return true;
	}

	/** Clicks adapter row i and returns what it started. */
	static Intent open(POQDMainActivity news, ListView rows, int i) {
		// Row i is adapter position i + 1, because the list's first adapter entry is not a news
		// row.
		rows.performItemClick(rows.getAdapter().getView(i + 1, null, rows), i + 1, 0);
		return shadowOf(news).getNextStartedActivity();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: nine channels are wider than the strip
	public void newsTabShowsChannelsRowKindsAndOpensEachKind() {
		POQDMainActivity news = AppTestSupport.startTab(AppTestSupport.launch(), "新闻", POQDMainActivity.class);
		ViewGroup strip = news.findViewById(R.id.horizontalScrollView_item_LinearLayout);
		// Nine channels in their default order.
		assertEquals(Arrays.asList("头条", "安徽", "文旅", "健康", "炒股", "办事", "教育", "图片", "读书"), texts(strip));
		ListView rows = loaded(shownList(news));
		// One extra leading entry, two pager rows (headlines and ads) and 15 news rows give 18.
		assertEquals(1 + 2 + 15, rows.getCount());

		// Child 1 is the headline pager, with three dots for its three headlines.
		View headline = rows.getChildAt(1);
		assertTrue(shown(headline, R.id.listview_viewpager_layout));
		assertEquals("全省重点项目集中开工", text(headline, R.id.listview_viewpager_include_viewpager_title));
		assertEquals(3, ((ViewGroup) headline.findViewById(R.id.listview_viewpager_include_viewpager_points)).getChildCount());
		((WalkCloudsViewPager) headline.findViewById(R.id.listview_viewpager_include_viewpager_poster_pager)).setCurrentItem(1);
		assertEquals("春季招聘会本周末举行", text(headline, R.id.listview_viewpager_include_viewpager_title));
		assertEquals("1002", POQDConstant.LoginNewsID);
		// Position 2 is the ad pager, labelled 广告, which holds ads 1004 and 1005.
		View ad = rows.getAdapter().getView(2, null, rows);
		assertTrue(shown(ad, R.id.listview_viewpager_layout));
		assertEquals("广告", text(ad, R.id.listview_viewpager_include_viewpager_count));
		assertEquals(Arrays.asList("1004", "1005"), Arrays.asList(POQDConstant.ADViewPagerNewsID));
		View three = rows.getAdapter().getView(3, null, rows);
		// Positions 3, 4 and 7 show the right-picture, three-picture and plain layouts, each with
		// the other layouts hidden.
		assertTrue(shown(three, R.id.listview_pic_item_right) && !shown(three, R.id.listview_local_item_layout));
		View set = rows.getAdapter().getView(4, null, rows);
		assertTrue(shown(set, R.id.listview_threepic_item_pic_item_img) && !shown(set, R.id.listview_pic_item_right));
		View plain = rows.getAdapter().getView(7, null, rows);
		assertTrue(shown(plain, R.id.listview_local_item_img) && !shown(plain, R.id.listview_local_pic_item_layout));
		assertEquals("头条要闻1", text(plain, R.id.listview_local_item_title));
		assertEquals("这是头条频道的第1条新闻。", text(plain, R.id.listview_local_item_desc_title));
		assertEquals("最新", text(plain, R.id.listview_local_item_news_type));

		// Row 6 opens an article, rows 3 and 2 open picture sets 501 and 502, row 4 opens live
		// 1801, and row 5 opens topic 3001, whose id goes to a shared field.
		Intent article = open(news, rows, 6);
		assertEquals(POQDSubscribeWebViewActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("http://portal.example/api/content.aspx?id=101", article.getStringExtra("urlValue"));
		Intent pictures = open(news, rows, 3);
		assertEquals(PicDetailActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals("501", pictures.getStringExtra("urlValue"));
		assertEquals("502", open(news, rows, 2).getStringExtra("urlValue"));
		Intent live = open(news, rows, 4);
		assertEquals(LiveDetail.class.getName(), live.getComponent().getClassName());
		assertEquals("1801", live.getStringExtra("urlValue"));
		Intent topic = open(news, rows, 5);
		assertEquals(POQDSpecialTopicsActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals("3001", POQDConstant.POQDSpecialTopicsID);

		// Swiping selects the channel in the strip; tapping a channel shows its page.
		ViewPager pager = news.findViewById(R.id.viewPager);
		// Swiping to page 8 selects the ninth channel and scrolls the strip, because nine channels
		// are wider than the strip.
		pager.setCurrentItem(8);
		idleUntil("strip", () -> strip.getChildAt(8).isSelected() && !strip.getChildAt(0).isSelected());
		frames(news);
		assertTrue(news.findViewById(R.id.horizontalScrollView).getScrollX() > 0);
		// Tapping channel 2, 文旅, selects it and shows its page, which has one extra entry and four
		// rows.
		strip.getChildAt(2).performClick();
		assertTrue(strip.getChildAt(2).isSelected() && !strip.getChildAt(8).isSelected());
		ListView culture = loaded(shownList(news));
		assertEquals(1 + 4, culture.getCount());
		assertEquals("文旅要闻1", text(culture.getAdapter().getView(1, null, culture), R.id.listview_local_item_title));
	}

	@Test
	public void pullReloadsPageOneAndTheEndLoadsTheNextPage() {
		POQDMainActivity news = AppTestSupport.startTab(AppTestSupport.launch(), "新闻", POQDMainActivity.class);
		loaded(shownList(news));
		// Away and back: the headline page is built again from the kept model.
		ViewPager pager = news.findViewById(R.id.viewPager);
		// Jumps without animation to page 3 and back, so the headline page is built again.
		pager.setCurrentItem(3, false);
		pager.setCurrentItem(0, false);
		WalkCloudsRefreshListView list = shownList(news);
		ListView rows = loaded(list);
		assertEquals(18, rows.getCount());

		// Scrolling to the last row sets the shared refresh flag.
		rows.smoothScrollToPosition(rows.getCount() - 1);
		idleUntil("the end", () -> POQDConstant.AsyncTaskRefresh);
		assertTrue(list.setRefreshing(Mode.PULL_FROM_END));
		idleUntil("page 2", () -> !list.isRefreshing());
		// Page 2 appends 11 rows; the last entry, at position 28, is 头条要闻22.
		assertEquals(18 + 11, rows.getCount());
		assertEquals("头条要闻22", text(rows.getAdapter().getView(28, null, rows), R.id.listview_local_item_title));

		assertTrue(list.setRefreshing(Mode.PULL_FROM_START));
		idleUntil("page 1", () -> !list.isRefreshing());
		// Pull from the start drops page 2 and goes back to the 18 entries of page 1.
		assertEquals(18, rows.getCount());
	}

	@Test
	public void failedLoadShowsRetryWhichLoadsAgain() {
		POQDTabHostActivity host = AppTestSupport.launch();
		// Stops the server after the host has launched, so the news tab's first load fails.
		PortalServer.stop();
		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		WalkCloudsRefreshListView list = shownList(news);
		// The retry button sits beside the list in the list's parent.
		View retry = ((View) list.getParent()).findViewById(R.id.fragment_local_layout_default_Button);
		idleUntil("retry button", () -> retry.getVisibility() == View.VISIBLE);
		assertEquals("网络请求失败，请检查网络是否通畅！", lastToast());
		// Resets the toasts so the check below sees only the toast from the pull.
		ShadowToast.reset();
		list.setRefreshing(Mode.PULL_FROM_START);
		idleUntil("toast", () -> "网络请求失败，请检查网络是否通畅！".equals(lastToast()));
		// The failed pull also ends the refreshing state.
		assertFalse(list.isRefreshing());

		// Starts the server again, so that the retry loads the full first page and hides the
		// button.
		AppTestSupport.server();
		retry.performClick();
		ListView rows = loaded(list);
		assertEquals(18, rows.getCount());
		assertEquals(View.GONE, retry.getVisibility());
	}

	@Test
	public void rowsCountOnePagerForHeadlinesAndOneForAds() {
		// One post is both a headline and an ad; one has no post_hd at all.
		POQDPicsInterfaceModel model = new Gson().fromJson("{\"data\":["
				+ "{\"post_id\":\"1\",\"post_title\":\"A\",\"post_hd\":\"1\",\"post_cart\":\"6\"},"
				+ "{\"post_id\":\"2\",\"post_title\":\"B\",\"post_cart\":\"11\"},"
				+ "{\"post_id\":\"3\",\"post_title\":\"C\",\"post_hd\":\"1\",\"post_cart\":\"9\"}]}",
				POQDPicsInterfaceModel.class);
		POQDLocalListAdapter adapter = new POQDLocalListAdapter(RuntimeEnvironment.getApplication(), model, "x");
		// Used directly, the adapter has no extra leading entry: position 0 is the headline pager,
		// 1 is the ad pager and 2 is post B.
		assertEquals(3, adapter.getCount());
		View first = adapter.getView(0, null, null);
		assertEquals("A", text(first, R.id.listview_viewpager_include_viewpager_title));
		// Posts 1 and 3 fill the headline pager, post 1 alone fills the ad pager, and post 2 is
		// the only plain row.
		assertEquals(Arrays.asList("1", "3"), Arrays.asList(POQDConstant.ViewPagerNewsID));
		adapter.getView(1, null, null);
		assertEquals(Arrays.asList("1"), Arrays.asList(POQDConstant.ADViewPagerNewsID));
		View last = adapter.getView(2, null, null);
		assertEquals("B", text(last, R.id.listview_local_item_title));
		assertTrue(shown(last, R.id.listview_local_item_layout));
	}

	@Test
	public void doubleBackWithinTwoSecondsExits() {
		POQDConstant.web_news = null;
		POQDTabHostActivity host = AppTestSupport.launch();
		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		// Only key-down events are sent: the first back press shows the exit toast and finishes
		// nothing.
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出掌上新闻", lastToast());
		assertFalse(news.isFinishing() || host.isFinishing());
		news.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second press within two seconds finishes both the news screen and the tab host.
		assertTrue(news.isFinishing() && host.isFinishing());
	}
}
