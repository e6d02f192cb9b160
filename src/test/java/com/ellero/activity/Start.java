/*
 * Launches the app, opens the "新闻" tab and waits for the list to hold more than one row. It then
 * prints every text on the screen and draws the window into a PNG at target/start-screen.png.
 * Native graphics mode is what lets drawing into the bitmap produce real pixels.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.qdxwView.listView.WalkCloudsRefreshListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host: launches the app from its launcher, opens the first tab, prints what
 * it shows and writes a screenshot to target/start-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		POQDTabHostActivity host = AppTestSupport.launch();
		POQDMainActivity news = AppTestSupport.startTab(host, "新闻", POQDMainActivity.class);
		ListView rows = ((WalkCloudsRefreshListView) news.findViewById(R.id.viewPager)
				.findViewById(R.id.fragment_local_layout_RefreshListView)).getRefreshableView();
		idleUntil("news rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		// This condition is true at once, so any effect of this call comes from idleUntil itself.
		idleUntil("pictures", () -> true);
		View screen = news.getWindow().getDecorView();
		System.out.println("== " + news.getClass().getSimpleName() + " shows:");
		for (String text : AppTestSupport.texts(screen)) {
			System.out.println(text);
		}
		// The bitmap is the size of the decor view, with 4 bytes per pixel in ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws. PNG is lossless, so
		// the quality value of 100 is ignored.
		try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== screenshot: target/start-screen.png");
	}
}
