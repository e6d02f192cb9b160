/*
 * Robolectric tests that open picture-set, three-picture and special-topic rows from the news list
 * and check the screens those rows start. clickNewsRow drives the launched app to the "新闻" tab and
 * clicks a row found by its title. Each test then takes the started screen with
 * AppTestSupport.startNext and checks its "urlValue" extra. After that it reads either the pager
 * page now shown, through shownPage, or a topic list, through row. The last test builds the topic
 * screen on its own after setting statics on POQDConstant, so it does not go through the news
 * list.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.qdxwView.pulltorefresh.lib.PullToRefreshBase;
import com.umeng.socialize.ShareAction;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PictureTest {

	/** Opens the 头条 list and clicks the row titled title; returns the news screen. */
	static POQDMainActivity clickNewsRow(String title) {
		POQDMainActivity news = AppTestSupport.startTab(AppTestSupport.launch(), "新闻", POQDMainActivity.class);
		// The refresh list is looked up inside the view pager, so the match comes from one of the
		// pager's pages rather than anywhere in the window.
		WalkCloudsRefreshListView list = news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		ListView rows = list.getRefreshableView();
		// More than five rows must be loaded before the search starts; the loop then checks every
		// adapter position from 1 to the end.
		idleUntil("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 5);
		for (int pos = 1; pos < rows.getAdapter().getCount(); pos++) {
			// Each row is built fresh from the adapter with no recycled view, so rows that are not
			// on screen are matched too. Both title ids must exist in every row layout from
			// position 1 on, or the text read below fails on a null view.
			View row = rows.getAdapter().getView(pos, null, rows);
			TextView plain = row.findViewById(R.id.listview_local_item_title);
			TextView pic = row.findViewById(R.id.listview_threepic_item_pic_item_title);
			if (title.equals(plain.getText().toString()) || title.equals(pic.getText().toString())) {
				// The click gets the detached view, its adapter position and id 0; the caller then
				// takes whatever this starts from the returned news screen.
				rows.performItemClick(row, pos, 0);
				return news;
			}
		}
		// Reached only when no row from position 1 on carries the title in either title view.
		throw new AssertionError("no row " + title);
	}

	/** The texts of the page the pager shows. */
	static List<String> shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// The page in view is the child whose left edge equals the pager's scroll offset. For
			// example, with pages 1080 px wide laid out one after another and item 2 current,
			// scrollX is 2160, so the child at left 2160 matches.
			if (page.getLeft() == pager.getScrollX()) {
				return texts(page);
			}
		}
		// When no child lines up, for example part way through a scroll, the list is empty and the
		// equality checks in the tests stay false.
		return List.of();
	}

	/**
	 * A four-picture set: the test moves from page 1 to page 3, saves the picture shown there and
	 * opens sharing.
	 */
	@Test
	public void pictureSetRowOpensItsPicturesPagesSavesAndShares() throws Exception {
		POQDMainActivity news = clickNewsRow("图集：古镇新颜");
		PicDetailActivity set = AppTestSupport.startNext(news, PicDetailActivity.class);
		assertEquals("501", set.getIntent().getStringExtra("urlValue"));
		ViewPager pager = set.findViewById(R.id.vp_photo);
		idleUntil("first page", () -> shownPage(pager).equals(List.of("1/4", "古镇入口")));
		// With smoothScroll false the pager jumps straight to index 2, the third of four pages, so
		// the expected label is "3/4".
		pager.setCurrentItem(2, false);
		idleUntil("third page", () -> shownPage(pager).equals(List.of("3/4", "夜色灯笼")));

		set.findViewById(R.id.tv_save_imageView).performClick();
		// String.valueOf turns a missing toast into "null", so the condition is simply false until
		// a toast appears and does not throw.
		idleUntil("save toast", () -> String.valueOf(AppTestSupport.lastToast()).startsWith("图片已保存至"));
		// Everything in the toast after its prefix is read as the path of the saved file.
		File saved = new File(AppTestSupport.lastToast().substring("图片已保存至".length()));
		assertTrue(saved.getPath(), saved.getParent().endsWith("POQD"));
		// The saved file must match stubs/portal/img/orange.png byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/portal/img/orange.png").toPath()),
				Files.readAllBytes(saved.toPath()));

		set.findViewById(R.id.tv_share_imageView).performClick();
		assertTrue(ShareAction.getLastDialog().isShowing());
	}

	/**
	 * A three-picture set: the pager goes to index 2 and then back to index 1, so both the last
	 * page and a step backwards are checked.
	 */
	@Test
	public void threePictureRowOpensItsSetWithEachPageNumbered() {
		POQDMainActivity news = clickNewsRow("三张图看春日花海");
		PicDetailActivity set = AppTestSupport.startNext(news, PicDetailActivity.class);
		assertEquals("502", set.getIntent().getStringExtra("urlValue"));
		ViewPager pager = set.findViewById(R.id.vp_photo);
		idleUntil("first page", () -> shownPage(pager).equals(List.of("1/3", "红色花海")));
		pager.setCurrentItem(2, false);
		idleUntil("last page", () -> shownPage(pager).equals(List.of("3/3", "蓝天白云")));
		pager.setCurrentItem(1, false);
		idleUntil("back one page", () -> shownPage(pager).equals(List.of("2/3", "绿色草地")));
	}

	@Test
	public void specialTopicRowOpensItsPostsHeaderPictureFirst() {
		POQDMainActivity news = clickNewsRow("专题：美丽乡村");
		POQDSpecialTopicsActivity topic = AppTestSupport.startNext(news, POQDSpecialTopicsActivity.class);
		ListView rows = ((WalkCloudsRefreshListView) topic
				.findViewById(R.id.activity_special_topics_layout_refresh_list)).getRefreshableView();
		// The list needs exactly five adapter rows and more than three children, because row(rows,
		// 3) needs positions up to 3 to be laid out.
		idleUntil("topic rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5
				&& rows.getChildCount() > 3);
		// Position 1 must show its image view and contain no text at all.
		View header = row(rows, 1);
		assertTrue(header.findViewById(R.id.listview_special_topics_layout_img).isShown());
		assertEquals(List.of(), texts(header));
		// Only the first two texts of position 2 are compared; any further texts in that row are
		// not checked.
		assertEquals(List.of("村里来了新产业", "特色种植带动增收。"), texts(row(rows, 2)).subList(0, 2));
		assertEquals("老房子变成民宿", texts(row(rows, 3)).get(0));

		// Clicking position 3 must start the article screen with content id 3102.
		rows.performItemClick(row(rows, 3), 3, 0);
		POQDSubscribeWebViewActivity article = AppTestSupport.startNext(topic, POQDSubscribeWebViewActivity.class);
		assertEquals("http://portal.example/api/content.aspx?id=3102", article.getIntent().getStringExtra("urlValue"));
	}

	/** On a short screen the topic's last row comes into view by scrolling: that asks for the next page. */
	@Test
	@Config(qualifiers = "h320dp")
	public void specialTopicLoadsMoreAtTheEndAndPullDownStartsOver() {
		// The topic screen is built directly, without a click from the news list, so the server
		// and the POQDConstant statics are set up by hand first.
		AppTestSupport.server();
		POQDConstant.AsyncTaskRefresh = false;
		POQDConstant.POQDSpecialTopicsID = "3001";
		// setup() takes the screen through create, start and resume and makes it visible.
		POQDSpecialTopicsActivity topic = Robolectric.buildActivity(POQDSpecialTopicsActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), POQDSpecialTopicsActivity.class)).setup().get();
		WalkCloudsRefreshListView list = topic.findViewById(R.id.activity_special_topics_layout_refresh_list);
		ListView rows = list.getRefreshableView();
		idleUntil("topic rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 5);
		// On the 320dp-tall screen, position 4 (the last of five rows) comes into view only by
		// scrolling. The page counter for "专题" reaching 2 shows that a next page was asked for.
		rows.smoothScrollToPosition(4);
		idleUntil("next page asked", () -> Integer.valueOf(2).equals(POQDConstant.PageHashMap.get("专题")));
		// After pulling from the end and the refresh ending, the adapter must still hold five
		// rows.
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END));
		idleUntil("page 2", () -> !list.isRefreshing());
		assertEquals(5, rows.getAdapter().getCount());

		// Pulling from the start must set the page counter back to 1 and leave five rows.
		assertTrue(list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START));
		idleUntil("page 1", () -> !list.isRefreshing());
		assertEquals(Integer.valueOf(1), POQDConstant.PageHashMap.get("专题"));
		assertEquals(5, rows.getAdapter().getCount());
	}

	/**
	 * Only laid-out positions have child views, so the child index is the position minus the first
	 * visible position. getChildAt returns null when that index is out of range.
	 */
	static View row(ListView rows, int position) {
		return rows.getChildAt(position - rows.getFirstVisiblePosition());
	}
}
