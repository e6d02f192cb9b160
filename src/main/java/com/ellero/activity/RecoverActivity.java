/*
 * Runs a password-reset screen through two POSTs to the same URL, told apart by their action
 * parameter. The send-code button posts the entered mail address or phone number and asks the
 * server to send a verification code. The submit button checks the login, new password and code
 * locally and then posts all three. Both handlers copy the login field into shared state before
 * posting. When the server reports success, the new credentials are stored in static fields of
 * POQDConstant and the screen closes.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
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
 * @title 重置密码
 */
public class RecoverActivity extends POQDBaseActivity {
	
	/**
	 * These two views are never assigned in this class, so they depend on the ViewInject
	 * annotation being processed before onCreate touches them.
	 */
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	
	
	protected static final String TAG = "RecoverActivity_zxl";
	private TouchEdit mMailOrPhone;
	private TouchEdit mPwd;
	private TouchEdit mOuthCode;
	private Button mSendOuthCode;
	private LinearLayout mProcess;
	private Button mSubmit;

	/**
	 * These hold the values last read from the form: submit overwrites all three, while
	 * sendOuthCode overwrites only the login.
	 */
	private String mMailOrPhoneStr = "";
	private String pwdStr = "";
	private String outhCode = "";
	private FinalHttp fh;
	private Gson gson;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recover_layout);
		ActivityManager.getInstance().addActivity(this);
		fh=new FinalHttp();
		gson=new Gson();
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");		
		activity_title_layout_titlename.setText("重置密码");
		// initView must run before the listeners are attached, because mSubmit and mSendOuthCode
		// stay null until it looks them up.
		initView();
		mSubmit.setOnClickListener(listener);
		mSendOuthCode.setOnClickListener(listener);
	}

	protected void initView() {
		mMailOrPhone = (TouchEdit) findViewById(R.id.et_email);
		mOuthCode = (TouchEdit) findViewById(R.id.et_auth_code);
		mPwd = (TouchEdit) findViewById(R.id.et_pw);
		mSendOuthCode = (Button) findViewById(R.id.btn_send_auth_code);
		mProcess = (LinearLayout) findViewById(R.id.ln_process);
		mSubmit = (Button) findViewById(R.id.FeedbackButton);
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves both buttons and tells them apart by view id; any other id does
			// nothing.
			switch (v.getId()) {
			case R.id.FeedbackButton:
				// 提交重置密码数据
				submit();
				break;
			case R.id.btn_send_auth_code:
				// 发送验证码
				sendOuthCode();
				break;
			}
		}
	};

	private void submit() {
		this.mMailOrPhoneStr = mMailOrPhone.getText().toString().trim();
		this.pwdStr = mPwd.getText().toString().trim();
		this.outhCode = mOuthCode.getText().toString().trim();
		
		// The checks run in order and only the first failure shows a toast; the login passes if it
		// matches either the mail or the phone format in CommonUtils.
		if (!CommonUtils.isEmail(mMailOrPhoneStr) && !CommonUtils.isPhoneNum(mMailOrPhoneStr)) {
			util.showToastS("请填写邮箱或者邮箱格式不正确！");
		} else if ("".equals(pwdStr)) {
			util.showToastS("请填写您的密码！");
		}else if(!CommonUtils.isPassword(pwdStr)){
			util.showToastS("请输入的5~9位数密码(大小写英文字母或数字)！");
		} else {
			boolean flag = "".equals(outhCode);
			// The code needs at least four characters, so "" (length 0) and "12" both stop here
			// with a long toast and no request.
			if (outhCode.length() < 4 | flag) {
				util.showToastL("请输入正确的验证码");
				return;
			}
			AjaxParams params = new AjaxParams();
			params.put("action", "repassword");
			params.put("user_login", mMailOrPhoneStr);
			params.put("user_pass", pwdStr);
			params.put("code", outhCode);
			// The spinner appears in onStart and is hidden again in onSuccess or onFailure.
			fh.post(POQDConstant.USER_REGISTER_URL, params, new AjaxCallBack<String>() {

				@Override
				public void onSuccess(String t) {
					mProcess.setVisibility(View.GONE);
					if (t == null) {
						util.showToastS("提交失败，请重试！");
					} else {
						try {
							JSONObject jo=new JSONObject(t);
							// optString turns a numeric 0 into "0", so both 0 and "0" count as
							// success; a missing key yields "" and the server's data text is shown
							// instead.
							if ("0".equals(jo.optString("error"))) {
								util.showToastS("密码重置成功！");
								// These are read again from the fields, not from the trimmed
								// copies that were sent; the password here is not trimmed.
								POQDConstant.LoginPass=mPwd.getText().toString();
								POQDConstant.LoginUserName=mMailOrPhone.getText().toString().trim();
								finish();
							} else {
								util.showToastS(jo.optString("data"));
							}
						} catch (JSONException e) {
							// A body that is not JSON is only logged: no toast appears, and the
							// spinner is already hidden.
							e.printStackTrace();
						}
						
					}
				}

				@Override
				public void onStart() {
					mProcess.setVisibility(View.VISIBLE);
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					mProcess.setVisibility(View.GONE);
					util.showToastS("网络链接错误，请稍后重试");
				}
			});
		}
	}
	
	/**
	 * There is no local check here, so whatever is in the login field, even empty, is posted and
	 * the server's reply decides the outcome.
	 */
	protected void sendOuthCode() {
		this.mMailOrPhoneStr = mMailOrPhone.getText().toString().trim();
		AjaxParams params=new AjaxParams();
		params.put("action", "forgetpassword");
		params.put("user_login", mMailOrPhoneStr);
		fh.post(POQDConstant.USER_REGISTER_URL, params, new AjaxCallBack<String>() {
			
			@Override
			public void onSuccess(String t) {
				// Here "error" is read as an int. An empty body (null from Gson), a non-numeric
				// "error" or a body that is not JSON counts as a failed send.
				ResultEntity re = null;
				try {
					re = gson.fromJson(t, ResultEntity.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				if (re == null) {
					Toast.makeText(RecoverActivity.this, "获取验证码失败!", Toast.LENGTH_SHORT).show();
				} else if(re.getError()==0){
					Toast.makeText(RecoverActivity.this, re.getData(), Toast.LENGTH_SHORT).show();
					// After one successful send the button stops responding and keeps this label;
					// nothing in this class makes it clickable again.
					mSendOuthCode.setClickable(false);
					mSendOuthCode.setText("已发送成功");
				}else{
					Toast.makeText(RecoverActivity.this, re.getData(), Toast.LENGTH_SHORT).show();
				}
				super.onSuccess(t);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(RecoverActivity.this, "网络链接错误，请稍后重试", Toast.LENGTH_SHORT).show();
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	
	// 缓存登陆用户信息
	public void setUserData(String userName, String password) {
		// clear runs before the puts in the same commit, so the POQDUSER file ends up holding only
		// these two keys; commit writes synchronously.
		SharedPreferences spf = getSharedPreferences("POQDUSER", MODE_PRIVATE);
		SharedPreferences.Editor edit = spf.edit();
		edit.clear();
		edit.putString("userName", userName);
		edit.putString("password", password);
		edit.commit();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and Menu is swallowed; both return true so the key is consumed,
		// and any other key goes to the base class.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	/**
	 * This is the Gson target for the send-code reply, with fields matching the JSON keys. If
	 * "error" is absent the int stays 0, so a reply like {"data":"ok"} counts as sent.
	 */
	public class ResultEntity{
		private int error;
		private String data;
		public void setError(int error) {
			this.error = error;
		}
		public int getError() {
			return error;
		}
		public void setData(String data) {
			this.data = data;
		}
		public String getData() {
			return data;
		}
	}
	
}
