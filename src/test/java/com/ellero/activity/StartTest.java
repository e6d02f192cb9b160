package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.qdxwView.listView.WalkCloudsRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesTabHostWithNewsRowsFromServer() {
		POQDTabHostActivity host = AppTestSupport.launch();
		for (String tab : new String[] { "新闻", "订阅", "直播", "应用", "我的" }) {
			assertNotNull(tab, shadowOf(host.getTabHost()).getSpecByTag(tab));
		}
		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		WalkCloudsRefreshListView list = news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		ListView rows = list.getRefreshableView();
		idleUntil("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 5);
		assertTrue(AppTestSupport.texts(news.getWindow().getDecorView()).contains("头条"));
	}
}
