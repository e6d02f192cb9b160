/*
 * Robolectric tests that drive LoginActivity, RegistActivity and RecoverActivity through their
 * views against PortalServer, reading each outcome from the toast a tap brings. Every test starts
 * logged out. The failure paths stop the server to force a network error and restart it with
 * AppTestSupport.server() before returning. The helpers are static with package access, so other
 * classes in the package can call them.
 */
package com.ellero.activity;

import static com.ellero.activity.AppTestSupport.idleUntil;
import static com.ellero.activity.AppTestSupport.lastToast;
import static com.ellero.activity.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.melnedor.constant.POQDConstant;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/** Login, register and reset password, driven through their screens against the portal server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void loggedOut() {
		// Logging out before every test keeps one test's login from reaching the next.
		AppTestSupport.logOut();
	}

	@Test
	public void loginShowsServerRefusalsThenLogsIn() {
		// Goes from a missing password to an unknown account, then a wrong password, then the
		// right pair; the success is checked through the user id "100" and a CyanSdk access token.
		assertEquals("请输入账号和密码！", login("13800000000", ""));
		assertEquals("该账号不存在", login("13100000000", "abc123"));
		assertEquals("密码错误", login("13800000000", "abc999"));
		assertEquals("登录成功！", login("13800000000", "abc123"));
		assertEquals("100", POQDConstant.LoginUserID);
		assertNotNull(CyanSdk.getInstance(null).getAccessToken());
	}

	@Test
	public void registerChecksFieldsInOrderAndShowsServerRefusals() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// A 7-digit number fails the phone check, and no code is issued for it.
		type(regist, R.id.FeedbackMailEdit, "1380000");
		assertEquals("请输入正确的手机号", toastAfterTap(regist, R.id.register_verify));
		assertNull(PortalServer.get().lastCode("1380000"));
		type(regist, R.id.FeedbackMailEdit, "13800000000");
		assertEquals("该手机号已注册", toastAfterTap(regist, R.id.register_verify));

		// With the phone cleared, each submit exposes the next failing field in turn: nickname,
		// phone, password, code.
		type(regist, R.id.FeedbackMailEdit, "");
		assertEquals("请填写昵称！", toastAfterTap(regist, R.id.FeedbackButton));
		type(regist, R.id.FeedbackNameEdit, "小红");
		assertEquals("请填写手机号或者手机号格式不正确！", toastAfterTap(regist, R.id.FeedbackButton));
		type(regist, R.id.FeedbackMailEdit, freshPhone());
		// "abc-1" has a dash and "abcdefghij" has 10 characters, so both break the 5 to 9
		// letters-or-digits rule.
		type(regist, R.id.FeedbackPwdEdit, "abc-1");
		assertEquals("请输入的5~9位数密码(大小写英文字母或数字)！", toastAfterTap(regist, R.id.FeedbackButton));
		type(regist, R.id.FeedbackPwdEdit, "abcdefghij");
		assertEquals("请输入的5~9位数密码(大小写英文字母或数字)！", toastAfterTap(regist, R.id.FeedbackButton));
		type(regist, R.id.FeedbackPwdEdit, "abc12");
		// A 3-character code gets a different refusal from "0000", a well-formed code that is
		// wrong.
		type(regist, R.id.register_verify_code, "123");
		assertEquals("请输入正确的验证码", toastAfterTap(regist, R.id.FeedbackButton));
		type(regist, R.id.register_verify_code, "0000");
		assertEquals("验证码错误", toastAfterTap(regist, R.id.FeedbackButton));
		assertFalse(regist.isFinishing());

		// With the server stopped the submit fails on the network, and the progress layout
		// ln_process must be hidden again; the server is restarted for later tests.
		PortalServer.stop();
		assertEquals("网络连接错误，请检查网络设置", toastAfterTap(regist, R.id.FeedbackButton));
		assertEquals(View.GONE, regist.findViewById(R.id.ln_process).getVisibility());
		AppTestSupport.server();
	}

	@Test
	public void resetPasswordRefusesUnknownAccountBadPasswordAndWrongCode() {
		// A fresh number lets the registration succeed on every run.
		String phone = freshPhone();
		register(Robolectric.buildActivity(RegistActivity.class).setup().get(), phone, "old12");
		RecoverActivity recover = Robolectric.buildActivity(RecoverActivity.class).setup().get();
		type(recover, R.id.et_email, "13100000000");
		assertEquals("该账号不存在", toastAfterTap(recover, R.id.btn_send_auth_code));
		type(recover, R.id.et_email, phone);
		assertEquals("验证码已发送到您的手机", toastAfterTap(recover, R.id.btn_send_auth_code));
		type(recover, R.id.et_pw, "new1");
		assertEquals("请输入的5~9位数密码(大小写英文字母或数字)！", toastAfterTap(recover, R.id.FeedbackButton));
		type(recover, R.id.et_pw, "new12");
		type(recover, R.id.et_auth_code, "0000");
		assertEquals("验证码错误", toastAfterTap(recover, R.id.FeedbackButton));
		// A refused reset leaves the old password in force, so the new one fails at login.
		assertEquals("密码错误", login(phone, "new12"));

		PortalServer.stop();
		// The recover screen has its own network error text, different from the register screen's.
		assertEquals("网络链接错误，请稍后重试", toastAfterTap(recover, R.id.FeedbackButton));
		assertEquals(View.GONE, recover.findViewById(R.id.ln_process).getVisibility());
		AppTestSupport.server();
	}

	/**
	 * Counter that makes numbers drawn in the same second differ.
	 */
	private static int sPhones;

	static String freshPhone() {
		// Seconds times 100 plus the counter, cut to 8 digits and zero-padded after "137". Seconds
		// 12345678 with counter 5 gives 1234567805 mod 100000000 = 34567805, so "13734567805".
		return "137" + String.format("%08d", (System.currentTimeMillis() / 1000 * 100 + sPhones++) % 100000000);
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the view and waits for the toast it brings. */
	static String toastAfterTap(Activity screen, int id) {
		// Clearing old toasts first means lastToast can only return the toast this tap brings.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		// Waits until a toast has been shown, which covers taps whose result arrives from a
		// background request.
		idleUntil("toast", () -> lastToast() != null);
		return lastToast();
	}

	/** Logs in on a new login screen; returns its toast. */
	static String login(String account, String password) {
		// A new screen for each login keeps typed fields from carrying over.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_account_edit, account);
		type(login, R.id.login_password_edit, password);
		return toastAfterTap(login, R.id.login_button);
	}

	/** Fills the register form as 小明, sends for the code, types the printed code and submits. */
	static void register(RegistActivity regist, String phone, String password) {
		type(regist, R.id.FeedbackNameEdit, "小明");
		type(regist, R.id.FeedbackMailEdit, phone);
		type(regist, R.id.FeedbackPwdEdit, password);
		// The code must be requested first; the code typed next is the one the server recorded for
		// this phone.
		assertEquals("验证码已经发送到手机,请查收~`", toastAfterTap(regist, R.id.register_verify));
		type(regist, R.id.register_verify_code, PortalServer.get().lastCode(phone));
		assertEquals("恭喜您，注册成功！", toastAfterTap(regist, R.id.FeedbackButton));
		assertTrue(regist.isFinishing());
	}

	/** From a login screen's forget link: resets the password, then logs in with what the login screen fills in. */
	static String resetPasswordAndLogIn(String phone, String password) {
		// The controller is kept so the login screen can be paused and resumed around the reset.
		ActivityController<LoginActivity> loginC = Robolectric.buildActivity(LoginActivity.class).setup();
		loginC.get().findViewById(R.id.login_forget_textView).performClick();
		// next gives the screen that the forget link started.
		RecoverActivity recover = next(loginC.get(), RecoverActivity.class).get();
		loginC.pause();
		type(recover, R.id.et_email, phone);
		assertEquals("验证码已发送到您的手机", toastAfterTap(recover, R.id.btn_send_auth_code));
		type(recover, R.id.et_pw, password);
		type(recover, R.id.et_auth_code, PortalServer.get().lastCode(phone));
		assertEquals("密码重置成功！", toastAfterTap(recover, R.id.FeedbackButton));
		assertTrue(recover.isFinishing());
		loginC.resume();
		// Nothing is typed here; the tap uses the login fields as the screen left them after
		// resuming.
		return toastAfterTap(loginC.get(), R.id.login_button);
	}
}
