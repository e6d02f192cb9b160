/*
 * Robolectric tests for the channel manager. Each test launches the news tab, opens the manager
 * from the strip's more button, and changes the two grids by tapping or dragging. The manager is
 * then closed, its result is fed back into the news screen, and the strip is checked. The helpers
 * share the fields news and managerIntent. openManager has to run before backToNews, because it
 * records the intent and stops the news screen that backToNews later restarts.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;

import com.melnedor.constant.POQDConstant;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
	/**
	 * Controller of the news screen under test. launchNewsTab replaces it, and
	 * savedOrderOutlivesARestart rebuilds it from the same intent.
	 */
	private ActivityController<POQDMainActivity> news;
	/**
	 * Intent of the manager last started for result; backToNews hands it to receiveResult so the
	 * result is matched to that request.
	 */
	private Intent managerIntent;

	/**
	 * Reads the channel titles, in order, from the news screen's horizontal strip.
	 */
	private List<String> strip() {
		return texts(news.get().findViewById(R.id.horizontalScrollView_item_LinearLayout));
	}

	private void launchNewsTab() {
		POQDTabHostActivity host = AppTestSupport.launch();
		// Takes the content intent of the tab tagged 新闻, so the news screen is built with the
		// intent the tab host would give it.
		Intent tab = shadowOf(shadowOf(host.getTabHost()).getSpecByTag("新闻")).getContentAsIntent();
		news = Robolectric.buildActivity(POQDMainActivity.class, tab).setup();
	}

	/** Taps the strip's more button; the news screen stops while the manager is open. */
	private POQDChannelActivity openManager() {
		news.get().findViewById(R.id.activity_main_layout_imageView_more).performClick();
		// Startup of the manager is recorded both as a start for result and as a plain start; this
		// takes the first record.
		ShadowActivity.IntentForResult started = shadowOf(news.get()).getNextStartedActivityForResult();
		assertEquals(POQDChannelActivity.class.getName(), started.intent.getComponent().getClassName());
		// The manager must be started with request code 1.
		assertEquals(1, started.requestCode);
		// Pops the same start from the plain started-activity queue, so later checks of that queue
		// see only starts made after this one.
		shadowOf(news.get()).getNextStartedActivity();
		managerIntent = started.intent;
		// Pauses, saves and stops the news screen as if the manager now covers it; backToNews
		// restarts it from this stopped state.
		news.pause().saveInstanceState(new Bundle()).stop();
		return Robolectric.buildActivity(POQDChannelActivity.class, managerIntent).setup().get();
	}

	/** The closed manager's result reaches the news screen as it comes back. */
	private void backToNews(POQDChannelActivity manager) {
		assertTrue(manager.isFinishing());
		// Restarts first, then delivers the result before resume, following the platform order in
		// which onActivityResult comes before onResume; the final idle runs whatever the result
		// handling posted.
		news.restart();
		shadowOf(news.get()).receiveResult(managerIntent, shadowOf(manager).getResultCode(),
				shadowOf(manager).getResultIntent());
		news.resume();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static GridView grid(Activity manager, int id) {
		// Idles first so that posted work, such as a grid refreshed after a tap, has run before
		// the grid is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return manager.findViewById(id);
	}

	private static void tap(GridView grid, int position) {
		// Uses the child at the same index as the adapter position, so it relies on the grid
		// showing its first item as child 0.
		grid.performItemClick(grid.getChildAt(position), position, 0);
	}

	/** Long-presses a cell and lifts the finger over another one. */
	private static void drag(GridView grid, int from, int to) {
		// Holds the views before the drag starts, because the grid may rearrange its children once
		// the drop lands.
		View a = grid.getChildAt(from), b = grid.getChildAt(to);
		long t = SystemClock.uptimeMillis();
		// Presses 5 px inside the top-left corner of the source cell.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.getLeft() + 5, a.getTop() + 5, 0));
		// Waits 500 ms past the long-press timeout so the long press fires; the picked-up cell
		// then turns invisible.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
		assertEquals(View.INVISIBLE, a.getVisibility());
		t = SystemClock.uptimeMillis();
		// Lifts the finger 5 px inside the target cell, which drops the dragged channel there.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.getLeft() + 5, b.getTop() + 5, 0));
	}

	private static void pressBack(Activity activity) {
		// Sends both key down and key up, so a handler that reacts to either one sees the back
		// press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void movedAndDraggedChannelsRebuildTheStripOnBack() {
		launchNewsTab();
		POQDChannelActivity manager = openManager();
		GridView mine = grid(manager, R.id.activity_channel_layout_userChannelGridView);
		GridView others = grid(manager, R.id.activity_channel_layout_otherChannelGridView);
		// The manager opens with exactly the strip's channels in the user grid and nothing in the
		// other grid.
		assertEquals(strip(), texts(mine));
		assertEquals(0, others.getCount());
		// Tapping position 1 twice moves 安徽 and then 文旅 (which has slid into position 1) to the
		// other grid, in that order.
		tap(mine, 1);
		// Fetches the grid again through grid() so the main looper idles after the first tap.
		tap(grid(manager, R.id.activity_channel_layout_userChannelGridView), 1);
		assertEquals(Arrays.asList("安徽", "文旅"), texts(grid(manager, R.id.activity_channel_layout_otherChannelGridView)));
		tap(others, 0);
		// Tapping 安徽 in the other grid appends it to the end of the user list; dragging 头条 onto 健康
		// then swaps the first two, which gives the order below.
		drag(grid(manager, R.id.activity_channel_layout_userChannelGridView), 0, 1);
		List<String> chosen = Arrays.asList("健康", "头条", "炒股", "办事", "教育", "图片", "读书", "安徽");
		assertEquals(chosen, texts(grid(manager, R.id.activity_channel_layout_userChannelGridView)));
		assertEquals(Arrays.asList("文旅"), texts(grid(manager, R.id.activity_channel_layout_otherChannelGridView)));

		pressBack(manager);
		// Back after changes ends the manager with result code 10.
		assertEquals(10, shadowOf(manager).getResultCode());
		backToNews(manager);
		assertEquals(chosen, strip());
		POQDMainActivity screen = news.get();
		// Waits until the first page now shown is 健康's, proving the pages were rebuilt and not
		// only the strip.
		AppTestSupport.idleUntil("健康 news", () -> texts(NewsTest.shownList(screen)).contains("健康要闻1"));
	}

	@Test
	public void savedOrderOutlivesARestart() {
		launchNewsTab();
		POQDChannelActivity manager = openManager();
		// Dragging cell 0 onto cell 1 of the default order swaps 头条 and 安徽, which produces the
		// saved list below.
		drag(grid(manager, R.id.activity_channel_layout_userChannelGridView), 0, 1);
		// The title bar's back image also closes with result code 10.
		manager.findViewById(R.id.activity_title_layout_backimg).performClick();
		assertEquals(10, shadowOf(manager).getResultCode());
		backToNews(manager);
		List<String> saved = Arrays.asList("安徽", "头条", "文旅", "健康", "炒股", "办事", "教育", "图片", "读书");
		assertEquals(saved, strip());

		// A fresh launch of the tab reads the saved order back, so the strip keeps it.
		launchNewsTab();
		assertEquals(saved, strip());

		// Android restores the news tab of a restarted process without the welcome screen, so
		// the built-in channels stand until the saved ones are read.
		POQDConstant.POQHorizontalScrollViewTitle = new String[] { "头条", "安徽", "文旅", "健康", "炒股", "办事", "教育" };
		// Builds a new news screen from the same intent after the built-in channel list is set
		// back to its default.
		news = Robolectric.buildActivity(POQDMainActivity.class, news.get().getIntent()).setup();
		assertEquals(saved, strip());
	}

	@Test
	public void unchangedBackClosesTheManagerAndKeepsTheStrip() {
		launchNewsTab();
		// Keeps the strip, its first child and the shared page adapter, so it can check later that
		// they are the same objects.
		ViewGroup strip = news.get().findViewById(R.id.horizontalScrollView_item_LinearLayout);
		View first = strip.getChildAt(0);
		Object pages = POQDConstant.mAdapetr;
		POQDChannelActivity manager = openManager();
		pressBack(manager);
		// Back with nothing changed cancels, and the manager starts no other screen.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(manager).getResultCode());
		assertNull(shadowOf(manager).peekNextStartedActivity());
		backToNews(manager);
		// The same view and adapter objects show that neither the strip nor the pages were
		// rebuilt.
		assertSame(first, strip.getChildAt(0));
		assertSame(pages, POQDConstant.mAdapetr);
	}
}
