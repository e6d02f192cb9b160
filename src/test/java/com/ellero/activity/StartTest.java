/*
 * Two start-up tests. The first checks that the launcher reaches the tab host with all five tab
 * tags and a news list from the server. The second publishes a higher version on the server,
 * accepts the update offer and expects the downloaded package to fail the signature check. After
 * that failure, no apk file may exist and the welcome screen must still go on to the tab host. The
 * published version is set back in a finally block, so later tests see "4.0.0" even if an
 * assertion fails.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.qdxwView.listView.WalkCloudsRefreshListView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesTabHostWithNewsRowsFromServer() {
		POQDTabHostActivity host = AppTestSupport.launch();
		// Each of the five tags must have a tab spec; the tag is also the assertion message, so a
		// failure names the missing tab.
		for (String tab : new String[] { "新闻", "订阅", "直播", "应用", "我的" }) {
			assertNotNull(tab, shadowOf(host.getTabHost()).getSpecByTag(tab));
		}
		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		WalkCloudsRefreshListView list = news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView);
		ListView rows = list.getRefreshableView();
		idleUntil("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 5);
		// "头条" must be among all texts shown in the news window.
		assertTrue(AppTestSupport.texts(news.getWindow().getDecorView()).contains("头条"));
	}

	@Test
	public void offeredUpdateIsDownloadedAndAForeignPackageIsRefused() {
		PortalServer server = AppTestSupport.server();
		// Publishing "9.0.0" is what makes the welcome screen show an update offer.
		server.publishVersion("9.0.0");
		try {
			POQDWelcomeActivity welcome = Robolectric.buildActivity(POQDWelcomeActivity.class).setup().get();
			idleUntil("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// Accepting the offer starts the download and the check that follows it.
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idleUntil("signature check", () -> "安装包校验失败，请稍后重试！".equals(AppTestSupport.lastToast()));
			// After the refused check, no "poqd.apk" may be left in external storage.
			assertFalse(new File(Environment.getExternalStorageDirectory(), "poqd.apk").exists());
			// Even after a refused update, the welcome screen must go on to the tab host.
			AppTestSupport.startNext(welcome, POQDTabHostActivity.class);
		} finally {
			server.publishVersion("4.0.0");
		}
	}
}
