/*
 * Robolectric tests of the promotion screen reached from the Me tab: saving promoted phone
 * numbers, binding the user's own number with a verification code, and the visit count shown under
 * my promotion. Before each test, freshDevice resets two POQDConstant statics and gives the shadow
 * telephony manager a new device id. fresh hands out phone numbers from a single counter shared by
 * the whole class. me and openPromotion walk from launch to POQDRecommendedActivity. The tests
 * check outcomes by comparing lastToast with the expected text inside idleUntil conditions.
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
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.fragments.POQDMyPromotionFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

/** Promotion (reached from Me): the promoter tab, my promotion and binding a phone. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * The counter is seeded from nanoTime mod 10,000,000, so numbers differ between runs. Because
	 * it is static, every fresh() call in one run raises it by one.
	 */
	private static long serial = System.nanoTime() % 10000000;

	/** A device that has not promoted anyone yet, with both tabs. */
	@Before
	public void freshDevice() {
		// The device starts with no promoter mark and with both tab titles offered.
		POQDConstant.DEVICE_HAVE = "";
		POQDConstant.RecommendedMessage = new String[] { "推广员", "我的推广" };
		// The device id is "86" followed by a new number, so each test runs as a different device.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("86" + fresh());
	}

	/** A phone number not used before in this run. */
	static String fresh() {
		// The counter is raised before use and padded to eight digits. For example, 1234566
		// becomes 1234567, which formats as "01234567" and yields "13701234567", an 11-digit
		// number starting with 137.
		return "137" + String.format("%08d", ++serial % 100000000);
	}

	@Test
	public void promoterSavesValidNewNumbersSharesAndThenOnlyMyPromotionIsLeft() {
		POQDRecommendedActivity promotion = openPromotion(me()).get();
		// strip lists the tab titles that are shown whole; the selected one is marked with "*".
		assertEquals(List.of("*推广员", "我的推广"), SubscribeTest.strip(promotion, R.id.activity_recommended_layout_tabs));
		EditText phone = promotion.findViewById(R.id.fragment_promotion_layout_editText);
		String first = fresh(), second = fresh();
		// Each pair is an input and the toast it must give: a 7-digit number, a new number, the
		// same number again, then a second new number.
		String[][] tries = { { "1371234", "请输入正确的手机号" }, { first, "推广成功！" }, { first, "该号码已推广" },
				{ second, "推广成功！" } };
		for (String[] one : tries) {
			phone.setText(one[0]);
			promotion.findViewById(R.id.fragment_promotion_layout_save_button).performClick();
			// The condition compares with equals, so the order of tries matters. The fourth try
			// expects the same toast as the second, and only the third try's different toast in
			// between keeps the old one from passing that check.
			idleUntil(one[1], () -> one[1].equals(lastToast()));
		}

		// The share row sits in the my-promotion fragment, but both fragments' views are in the
		// same window, so the activity can find it.
		promotion.findViewById(R.id.fragment_mypromotion_layout_share_RelativeLayout).performClick();
		// The most recent AlertDialog is taken as the share chooser, and its item list must
		// contain the expected entry.
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(chooser.isShowing());
		assertTrue(Arrays.asList(shadowOf(chooser).getItems()).contains("WEIXIN"));

		// Started again, the device is known as a promoter's: only my promotion is offered.
		POQDUserActivity me = me();
		// On this second launch the device id has already promoted numbers; promotion is opened
		// only after DEVICE_HAVE becomes "1".
		idleUntil("device checked", () -> "1".equals(POQDConstant.DEVICE_HAVE));
		// The texts are read from the whole decor view, so a title on either tab or on a page
		// would count.
		List<String> shown = texts(openPromotion(me).get().getWindow().getDecorView());
		assertTrue(shown.contains("我的推广"));
		assertFalse(shown.contains("推广员"));
	}

	@Test
	public void bindPhoneChecksNumberAndCodeThenMyPromotionShowsTheNumberAndItsVisits() {
		// The server is kept so the test can read the code it issued for a number.
		PortalServer server = AppTestSupport.server();
		POQDUserActivity me = me();
		ActivityController<POQDRecommendedActivity> promotionC = openPromotion(me);
		POQDRecommendedActivity promotion = promotionC.get();
		promotion.findViewById(R.id.fragment_mypromotion_layout_textView_edit_telephone_button).performClick();
		// The edit button starts the bind screen for a result; its intent is taken from the shadow
		// and used to build that screen here.
		Intent bindIntent = shadowOf(promotion).getNextStartedActivityForResult().intent;
		POQDBindingPhoneActivity bind = Robolectric.buildActivity(POQDBindingPhoneActivity.class, bindIntent).setup().get();
		EditText phone = bind.findViewById(R.id.activity_binding_phone_layout_editText_telephone);
		EditText code = bind.findViewById(R.id.activity_binding_phone_layout_editText_verification);
		String mine = fresh();

		// The same digits with a leading 2 must be rejected at once; the assertion does not wait.
		phone.setText("2" + mine.substring(1));
		bind.findViewById(R.id.activity_binding_phone_layout_button).performClick();
		assertEquals("请输入正确的手机号", lastToast());
		phone.setText(mine);
		bind.findViewById(R.id.activity_binding_phone_layout_button).performClick();
		assertEquals("验证码已发送", lastToast());
		// The "sent" toast shows straight away, but the code is read only once the server holds
		// one for this number.
		idleUntil("code sent", () -> server.lastCode(mine) != null);
		// "0" is taken as a wrong code: the bind screen must show the error toast and stay open.
		code.setText("0");
		bind.findViewById(R.id.activity_binding_phone_layout_save_button).performClick();
		idleUntil("wrong code", () -> "验证码错误".equals(lastToast()));
		assertFalse(bind.isFinishing());
		code.setText(server.lastCode(mine));
		bind.findViewById(R.id.activity_binding_phone_layout_save_button).performClick();
		idleUntil("bound", bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		// The bind screen's result code and intent are delivered back to promotion, as Android
		// does when a screen started for a result finishes.
		shadowOf(promotion).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
		TextView number = promotion.findViewById(R.id.fragment_mypromotion_layout_textView_telephone);
		assertEquals(mine, number.getText().toString());

		// One promotion after binding is one visit. The screen is left at once, before the answers
		// come; the bound number is kept all the same and shown with its visits on the next visit.
		((EditText) promotion.findViewById(R.id.fragment_promotion_layout_editText)).setText(fresh());
		// The save click and the left button follow each other with no wait, and the controller is
		// destroyed before any answer arrives.
		promotion.findViewById(R.id.fragment_promotion_layout_save_button).performClick();
		promotion.findViewById(R.id.activity_recommended_layout_leftBtn).performClick();
		promotionC.pause().stop().destroy();
		// The bound number is read from the "MyPromotion_phone" preferences under the key
		// "userPhoneNum".
		SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("MyPromotion_phone", 0);
		idleUntil("promoted, number kept", () -> "推广成功！".equals(lastToast()) && mine.equals(kept.getString("userPhoneNum", "")));
		POQDRecommendedActivity again = openPromotion(me).get();
		TextView visits = again.findViewById(R.id.fragment_mypromotion_layout_textView_my_phone_access_num);
		// On the next opening, the visit count must become "1" for the single promotion made after
		// binding.
		idleUntil("visits", () -> "1".equals(visits.getText().toString()));
		assertEquals(mine, ((TextView) again.findViewById(R.id.fragment_mypromotion_layout_textView_telephone)).getText().toString());
	}

	@Test
	public void aStoredNumberTheServerDoesNotKnowKeepsTheCountAsItWas() {
		String unknown = fresh();
		// commit writes synchronously, so the number is stored before the promotion screen opens.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPromotion_phone", 0).edit()
				.putString("userPhoneNum", unknown).commit();
		POQDRecommendedActivity promotion = openPromotion(me()).get();
		// "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its
		// fragments; index 1 is the my-promotion page.
		POQDMyPromotionFragment mine = (POQDMyPromotionFragment) promotion.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.activity_recommended_layout_pager + ":1");
		// The fragment's Num field must receive the server's answer for the unknown number; after
		// that, the stored number is shown and the count reads "0".
		idleUntil("count answered", () -> "该号码未绑定".equals(mine.Num));
		assertEquals(unknown, mine.fragment_mypromotion_layout_textView_telephone.getText().toString());
		assertEquals("0", mine.fragment_mypromotion_layout_textView_my_phone_access_num.getText().toString());
	}

	/** The app from its start to the Me tab. */
	static POQDUserActivity me() {
		// tab returns a controller; get() gives the POQDUserActivity it built.
		return AppTestSupport.tab(AppTestSupport.launch(), "我的", POQDUserActivity.class).get();
	}

	/** Me's promotion button. */
	static ActivityController<POQDRecommendedActivity> openPromotion(POQDUserActivity me) {
		me.findViewById(R.id.activity_user_layout_recommended_button).performClick();
		// next returns a controller for the screen the click started.
		return AppTestSupport.next(me, POQDRecommendedActivity.class);
	}
}
