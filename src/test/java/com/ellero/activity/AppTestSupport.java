package com.ellero.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.melnedor.constant.POQDConstant;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import portal.PortalServer;

/** Drives the app the way its host does: starts screens, waits on the main looper, reads the screen. */
public final class AppTestSupport {
	private AppTestSupport() {
	}

	/** Starts the portal server; the screen is used by touch, as on a phone (lists keep no selection). */
	public static PortalServer server() {
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return PortalServer.start();
	}

	/** Starts the server with nobody logged in, in the app and in the comment SDK. */
	public static void logOut() {
		server();
		POQDConstant.LoginUserID = "";
		POQDConstant.LoginUserName = "";
		CyanSdk.getInstance(null).setLoggedInUser(null, null, null);
	}

	/** Runs the main looper (advancing its clock) until the condition holds; fails after 20 s. */
	public static void idleUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Starts the next activity that from started, as Android would. */
	public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		return next(from, expected).get();
	}

	/** Starts the next activity that from started, with its controller for pause and resume. */
	public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
		idleUntil("start of " + expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(expected.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return Robolectric.buildActivity(expected, intent).setup();
	}

	/** What Android does to a screen that another one covers: pauses and stops it and hides its window. */
	public static void cover(ActivityController<?> screen) {
		screen.pause().stop();
		screen.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The covered screen comes back on top: restarted, resumed and shown. */
	public static void uncover(ActivityController<?> screen) {
		screen.restart().resume().visible();
	}

	/** Starts the tab's screen that the tab host recorded, as Robolectric hosts a TabActivity. */
	public static <T extends Activity> T startTab(POQDTabHostActivity host, String tag, Class<T> expected) {
		return tab(host, tag, expected).get();
	}

	/** The tab host whose tabs the host last showed, and the screen started for each of its tabs. */
	private static TabHost tabsOf;
	private static final Map<String, ActivityController<?>> tabScreens = new HashMap<String, ActivityController<?>>();

	/**
	 * Shows the tab as a TabActivity does: the shown tab's screen is paused and hidden; the chosen
	 * tab's screen is started once, from the intent the tab host recorded, and shown again later.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> tab(POQDTabHostActivity host, String tag, Class<T> expected) {
		TabHost tabHost = host.getTabHost();
		if (tabHost != tabsOf) {
			tabsOf = tabHost;
			tabScreens.clear();
		}
		ActivityController<?> shown = tabScreens.get(tabHost.getCurrentTabTag());
		if (shown != null && !tag.equals(tabHost.getCurrentTabTag())) {
			if (shown.get().isResumed()) {
				shown.pause();
			}
			shown.get().getWindow().getDecorView().setVisibility(View.GONE);
		}
		tabHost.setCurrentTabByTag(tag);
		ActivityController<T> screen = (ActivityController<T>) tabScreens.get(tag);
		if (screen == null) {
			Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			screen = Robolectric.buildActivity(expected, intent).setup();
			tabScreens.put(tag, screen);
		} else {
			screen.get().getWindow().getDecorView().setVisibility(View.VISIBLE);
			if (!screen.get().isResumed()) {
				screen.resume();
			}
		}
		return screen;
	}

	/** Launcher to tab host: the welcome screen, then the tab host it opens. */
	public static POQDTabHostActivity launch() {
		server();
		POQDWelcomeActivity welcome = Robolectric.buildActivity(POQDWelcomeActivity.class).setup().get();
		return startNext(welcome, POQDTabHostActivity.class);
	}

	/** Every shown text under view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	public static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
