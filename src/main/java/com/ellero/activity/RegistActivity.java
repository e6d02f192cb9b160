/*
 * Runs the sign-up screen through two POSTs to one URL. One button asks the server to send a
 * verification code to the phone number. The other sends nickname, phone, password and code with
 * action register. Both requests show the progress layout in onStart and hide it when the callback
 * ends. When the server reports a successful registration, the phone number and password go into
 * static fields of POQDConstant and the screen closes.
 */
package com.ellero.activity;

import android.content.SharedPreferences;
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
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.CommonUtils;
import com.melnedor.views.TouchEdit;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwModel.afinal.http.core.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title 注册
 */
public class RegistActivity extends POQDBaseActivity {
	
	/**
	 * These two views are never assigned in this class and rely on ViewInject having filled them
	 * before onCreate uses them.
	 */
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	/**
	 * mFinalHttp is created once in onCreate and shared by both requests.
	 */
	private FinalHttp mFinalHttp = null;
	protected static final String TAG = "RegistActivity_zxl";
	private TouchEdit mName;
	private TouchEdit mPhoneNum;
	private TouchEdit mPwd;
	private TouchEdit mVerificationCode;
	private LinearLayout mProcess;
	private Button mSubmit;
	private Button mVerify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		ActivityManager.getInstance().addActivity(this);
		mFinalHttp = new FinalHttp();
		// This must come before the listeners are attached, since mVerify and mSubmit are only
		// looked up here.
		initView();
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		activity_title_layout_titlename.setText("注册");
		mVerify.setOnClickListener(listener);
		mSubmit.setOnClickListener(listener);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A single listener handles both buttons by view id; any other id is ignored.
			switch (v.getId()) {
			// 提交注册数据
			case R.id.FeedbackButton:
				submit();
				break;
			// 获取短信验证码
			case R.id.register_verify:
				sendVerificationCode();
				break;
			}
		}
	};
	
	protected void sendVerificationCode() {
		String phoneNumStr = mPhoneNum.getText().toString().trim();
		// Only the phone format is checked before the code request goes out.
		if (!CommonUtils.isPhoneNum(phoneNumStr)) {
			util.showToastL("请输入正确的手机号");
		} else {
			AjaxParams ajaxParams = new AjaxParams();
			ajaxParams.put("action", "validate");
			ajaxParams.put("user_login", phoneNumStr);
			mFinalHttp.post(POQDConstant.USER_REGISTER_URL, ajaxParams, new AjaxCallBack<String>() {

				@Override
				public void onStart() {
					super.onStart();
					mProcess.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String t) {
					super.onSuccess(t);
					mProcess.setVisibility(View.GONE);
					// An empty body counts as a failure just as a null one does.
					if (t == null || "".equals(t)) {
						util.showToastL("获取验证码失败!");
					} else {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(t);
							// get returns the raw JSON value, so only the string "0" matches; a
							// numeric 0 is an Integer and falls through to the else branch. A
							// missing "error" or "data" key throws and is only logged.
							if ("0".equals(jsonObject.get("error"))) {
								util.showToastL("验证码已经发送到手机,请查收~`");
							}else{
								util.showToastL(jsonObject.getString("data"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					util.showToastL("网络连接错误，请检查网络设置");
					mProcess.setVisibility(View.GONE);
					super.onFailure(t, errorNo, strMsg);
				}
			});
		}
	}

	private void submit() {
		String name = mName.getText().toString().trim();
		String phoneNum = mPhoneNum.getText().toString().trim();
		String pwd = mPwd.getText().toString().trim();
		String verifactionCode=mVerificationCode.getText().toString().trim();
		// The checks run in order and only the first failure shows a toast; the nickname just has
		// to be non-empty after trimming.
		if ("".equals(name)) {
			util.showToastS("请填写昵称！");
		} else if (!CommonUtils.isPhoneNum(phoneNum)) {
			util.showToastS("请填写手机号或者手机号格式不正确！");
		} else if (!CommonUtils.isPassword(pwd)) {
			util.showToastS("请输入的5~9位数密码(大小写英文字母或数字)！");
		} else {
			boolean flag = "".equals(verifactionCode);
			// The code needs at least four characters, so an empty or three-character code stops
			// here and nothing is posted.
			if (verifactionCode.length() < 4 | flag) {
				util.showToastL("请输入正确的验证码");
				return;
			}
			AjaxParams params = new AjaxParams();
			params.put("action", "register");
			params.put("nickname", name);
			params.put("user_login", phoneNum);
			params.put("user_pass", pwd);
			params.put("code", verifactionCode);
			
			mFinalHttp.post(POQDConstant.USER_REGISTER_URL, params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					mProcess.setVisibility(View.GONE);
					if (t == null) {
						util.showToastS("注册失败，请重试！");
					} else {
						try {
							JSONObject jo = new JSONObject(t);
							// optString is used here, unlike in the code request, so both 0 and
							// "0" count as success.
							if ("0".equals(jo.optString("error"))) {
								util.showToastS("恭喜您，注册成功！");
								// 缓存登陆信息
								POQDConstant.LoginUserName = mPhoneNum.getText().toString();
								POQDConstant.LoginPass = mPwd.getText().toString();
								finish();
							} else {
								util.showToastS(jo.optString("data"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Progress updates are ignored; only the start and end callbacks touch the UI.
				@Override
				public void onLoading(long count, long current) {
				}

				@Override
				public void onStart() {
					mProcess.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					mProcess.setVisibility(View.GONE);
					util.showToastL("网络连接错误，请检查网络设置");
				}
			});
			
		}
	}

	// 缓存登陆用户信息
	public void setUserData(String userName, String password) {
		// The POQDUSER file is cleared and rewritten in one commit, leaving just these two keys.
		SharedPreferences spf = getSharedPreferences("POQDUSER", MODE_PRIVATE);
		SharedPreferences.Editor edit = spf.edit();
		edit.clear();
		edit.putString("userName", userName);
		edit.putString("password", password);
		edit.commit();
	}

	protected void initView() {
		mName = (TouchEdit) findViewById(R.id.FeedbackNameEdit);
		mPhoneNum = (TouchEdit) findViewById(R.id.FeedbackMailEdit);
		mPwd = (TouchEdit) findViewById(R.id.FeedbackPwdEdit);
		this.mVerificationCode = (TouchEdit) findViewById(R.id.register_verify_code);
		mProcess = (LinearLayout) findViewById(R.id.ln_process);
		mVerify = (Button) findViewById(R.id.register_verify);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and Menu is consumed with no action; all other keys defer to
		// the base class.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
