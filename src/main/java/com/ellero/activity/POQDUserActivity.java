/*
 * Builds the Me tab and keeps its user name current. onCreate starts the weather request, which is
 * handed the views it fills, sets up the menu list, and wires the sign-in and promotion buttons.
 * onResume reads the login state again each time the tab comes back, so a login made on
 * LoginActivity shows at once. Throughout, an empty LoginUserID is the logged-out state.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.adapters.POQDMyMessageListAdapter;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDListViewSetOnItemClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.annotation.view.ViewInject;

/**
 * The Me tab: the weather, the daily sign-in, my messages, my collection, clear cache, feedback,
 * about us, and the entry to promotion.
 */
public class POQDUserActivity extends POQDBaseActivity {
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	@ViewInject(id = R.id.activity_user_layout_weather_bg)
	ImageView activity_user_layout_weather_bg;
	@ViewInject(id = R.id.activity_user_layout_weather_message_textView)
	TextView activity_user_layout_weather_message_textView;
	@ViewInject(id = R.id.activity_user_layout_weather_temperature_textView)
	TextView activity_user_layout_weather_temperature_textView;
	@ViewInject(id = R.id.activity_user_layout_weather_pm25_textView)
	TextView activity_user_layout_weather_pm25_textView;
	@ViewInject(id = R.id.activity_user_layout_image_bg_ImageVIew)
	ImageView activity_user_layout_image_bg_ImageVIew;
	@ViewInject(id = R.id.activity_user_layout_username_textView)
	TextView activity_user_layout_username_textView;
	@ViewInject(id = R.id.activity_user_layout_sign_button)
	Button activity_user_layout_sign_button;
	@ViewInject(id = R.id.activity_user_layout_recommended_button)
	Button activity_user_layout_recommended_button;
	@ViewInject(id = R.id.activity_user_layout_listview)
	ListView activity_user_layout_listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("我的");
		// The weather is requested once each time the activity is created, and the helper is given
		// the views to fill.
		POQDHttpUtils.asynGet(this, POQDConstant.POQDWeatherUrlString, activity_user_layout_weather_bg,
				activity_user_layout_weather_message_textView, activity_user_layout_weather_temperature_textView,
				activity_user_layout_weather_pm25_textView, activity_user_layout_image_bg_ImageVIew);
		activity_user_layout_listview.setAdapter(new POQDMyMessageListAdapter(this));
		// Item clicks go to the shared list listener, chosen by the list's name.
		new POQDListViewSetOnItemClickListener(this, activity_user_layout_listview, "activity_user_layout_listview");
		activity_user_layout_sign_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Signing in needs a user, so a logged-out tap opens the login screen instead.
				if (POQDConstant.LoginUserID.equals("")) {
					POQDActivityMethod.doActivity(POQDUserActivity.this, LoginActivity.class);
				} else {
					// The sign-in URL is POQDSignUrlString with the user id appended; id "42"
					// gives POQDSignUrlString + "42". The label 签到 is passed along with it.
					POQDHttpUtils.asynGet(POQDUserActivity.this,
							POQDConstant.POQDSignUrlString + POQDConstant.LoginUserID, "签到");
				}
			}
		});
		activity_user_layout_recommended_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				POQDActivityMethod.doActivity(POQDUserActivity.this, POQDRecommendedActivity.class);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is set in onResume, not onCreate, because the login screen finishes back to this
		// tab; it shows 未登录 while there is no id.
		activity_user_layout_username_textView
				.setText(POQDConstant.LoginUserID.equals("") ? "未登录" : POQDConstant.LoginUserName);
	}
}
