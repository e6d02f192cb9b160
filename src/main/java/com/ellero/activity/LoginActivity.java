/*
 * Logs a user in with an account and password and stores the result. onCreate wires the back arrow
 * and the links to the register and recover screens. onResume copies an account and password left
 * by those screens into the fields. login checks the fields, posts the form and, when "error" is
 * "0", passes the "data" object to saveUser before finishing. saveUser writes the preferences and
 * the shared POQDConstant fields that other screens read, such as LoginUserID, whose empty value
 * the Me tab treats as logged out.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.models.POQDPersonalInforModel;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.views.TouchEdit;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwModel.afinal.http.core.AjaxParams;
import com.qdxwModel.preferences.ComplexPreferences;

import org.json.JSONObject;

/**
 * Login with account and password. The user is saved as POQDWelcomeBaseActivity reads it back
 * ("PersonalInfor": "userId" and "person"; "USERPASS": "UserID"), set in POQDConstant and handed to
 * the comment SDK.
 */
public class LoginActivity extends POQDBaseActivity {
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id = R.id.login_account_edit)
	TouchEdit login_account_edit;
	@ViewInject(id = R.id.login_password_edit)
	TouchEdit login_password_edit;
	@ViewInject(id = R.id.login_button)
	Button login_button;
	@ViewInject(id = R.id.login_register_textView)
	TextView login_register_textView;
	@ViewInject(id = R.id.login_forget_textView)
	TextView login_forget_textView;
	@ViewInject(id = R.id.ln_process)
	LinearLayout ln_process;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("登录");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		// The back arrow uses the shared handler's back key.
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
		login_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		login_register_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDActivityMethod.doActivity(LoginActivity.this, RegistActivity.class);
			}
		});
		login_forget_textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDActivityMethod.doActivity(LoginActivity.this, RecoverActivity.class);
			}
		});
	}

	/** The account and password last filled in, as "account\npassword". */
	private String filled = "";

	/**
	 * After registering or resetting, those screens leave the account and password to fill in; they
	 * are filled in whenever they are new, also over an account filled in before.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Joining the two values makes a change in either one count as new; the same account with
		// a new password refills both fields.
		String offered = POQDConstant.LoginUserName + "\n" + POQDConstant.LoginPass;
		// An empty LoginUserName means there is nothing to offer; the comparison with filled keeps
		// a later resume from overwriting what the user has typed since.
		if (!POQDConstant.LoginUserName.equals("") && !offered.equals(filled)) {
			filled = offered;
			login_account_edit.setText(POQDConstant.LoginUserName);
			login_password_edit.setText(POQDConstant.LoginPass);
		}
	}

	private void login() {
		// Both values are trimmed, so a field holding only spaces counts as empty and nothing is
		// sent.
		String account = login_account_edit.getText().toString().trim();
		String password = login_password_edit.getText().toString().trim();
		if (account.equals("") || password.equals("")) {
			util.showToastS("请输入账号和密码！");
			return;
		}
		AjaxParams params = new AjaxParams();
		// The form sends action=login, user_login and user_pass to LoginUrl.
		params.put("action", "login");
		params.put("user_login", account);
		params.put("user_pass", password);
		new FinalHttp().post(POQDConstant.LoginUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				// The progress layout shows while the request runs, and both outcomes hide it
				// again.
				ln_process.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String t) {
				ln_process.setVisibility(View.GONE);
				try {
					JSONObject jo = new JSONObject(t);
					// Only an "error" of "0" is success; optString returns "" for a missing key,
					// so a reply without "error" takes the else branch.
					if ("0".equals(jo.optString("error"))) {
						saveUser(POQDConstant.gson.fromJson(jo.getJSONObject("data").toString(),
								POQDPersonalInforModel.class));
						util.showToastS("登录成功！");
						finish();
					} else {
						// Any other error shows the server's "data" text as the message.
						util.showToastS(jo.optString("data"));
					}
				} catch (Exception e) {
					// Bad JSON or a missing "data" object ends here, and nothing is saved.
					util.showToastS("登录失败，请重试！");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				ln_process.setVisibility(View.GONE);
				util.showToastS("网络连接错误，请检查网络设置");
			}
		});
	}

	private void saveUser(POQDPersonalInforModel user) {
		ComplexPreferences preferences = ComplexPreferences.getComplexPreferences(this, "PersonalInfor",
				MODE_PRIVATE);
		// The same user object is stored under both keys of "PersonalInfor".
		preferences.putObject("userId", user);
		preferences.putObject("person", user);
		preferences.commit();
		// The id is also kept as a plain string under "USERPASS"/"UserID";
		// SharedPreferences.commit writes synchronously.
		getSharedPreferences("USERPASS", MODE_PRIVATE).edit().putString("UserID", user.getId()).commit();
		POQDConstant.LoginUserID = user.getId();
		POQDConstant.LoginUserName = user.getName();
		POQDConstant.Integral = user.getJf();
		POQDConstant.LoginHeadUrl = user.getHeadImageUrl();
		// Kept alongside LoginUserName, the pair that onResume offers to fill in on a later login
		// screen.
		POQDConstant.LoginPass = login_password_edit.getText().toString();
		// LoginBoolean holds the string "true", not a boolean.
		POQDConstant.LoginBoolean = "true";
		// Tells the comment SDK who is logged in, using the same id, name and head image.
		cyanSdk.setLoggedInUser(user.getId(), user.getName(), user.getHeadImageUrl());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
