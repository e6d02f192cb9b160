/*
 * Starts the app by running the inherited setup calls in order and then passing any login found in
 * POQDConstant to the comment SDK. It then fires the two background requests and lets checkUpdate
 * decide when the welcome picture appears. The picture is shown once on each path: at once when no
 * update is offered, when the request fails or when the reply cannot be read, and otherwise after
 * either dialog button.
 */
package com.ellero.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import com.melnedor.activity.base.POQDWelcomeBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.sohu.cyan.android.sdk.api.CyanSdk;

import org.json.JSONObject;

/**
 * The launcher: reads the device and screen, restores the cached channels and the saved login,
 * fetches the channel list, checks the device token and offers an update, then shows the welcome
 * picture, which opens the tab host.
 */
public class POQDWelcomeActivity extends POQDWelcomeBaseActivity {
	private ImageView welcomeImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_layout);
		ActivityManager.getInstance().addActivity(this);
		welcomeImage = (ImageView) findViewById(R.id.activity_welcome_layout_image);
		getDisplaySize();
		initCache();
		initWelcomeImageUrlParameters();
		cachePreferences();
		getLoginPreferences();
		getUserData();
		// Only a non-empty user id counts as a restored login.
		if (!POQDConstant.LoginUserID.equals("")) {
			CyanSdk.getInstance(this).setLoggedInUser(POQDConstant.LoginUserID, POQDConstant.LoginUserName,
					POQDConstant.LoginHeadUrl);
		}
		POQDHttpUtils.asynGet(this);
		POQDHttpUtils.asynGet(POQDConstant.DEVICE_ID);
		checkUpdate();
	}

	/** Asks the push server for an update of this version; an offered one is shown before going on. */
	private void checkUpdate() {
		// The URL is four fixed parts joined with the device id and both version values; any space
		// in the result is sent as %20.
		String url = POQDConstant.POQDUpdateUrlOnePartString + POQDConstant.POQDUpdateUrlTwoPartString
				+ POQDConstant.DEVICE_ID + POQDConstant.POQDUpdateUrlThreePartString + POQDConstant.Version
				+ POQDConstant.POQDUpdateUrlFourPartString + POQDConstant.VERSION;
		new FinalHttp().get(url.replace(" ", "%20"), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				// The label array supplies the reply's key names: [2] the update flag, [3] the
				// title, [4] the message and [5] the download address.
				String[] label = POQDConstant.WelcomeInterfaceReturnLabel;
				try {
					final JSONObject update = new JSONObject(t);
					// Only a flag of "1" offers an update; anything else falls through to the
					// welcome picture.
					if ("1".equals(update.optString(label[2]))) {
						new AlertDialog.Builder(POQDWelcomeActivity.this).setTitle(update.optString(label[3]))
								.setMessage(update.optString(label[4]))
								.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										POQDHttpUtils.downloadAPK(getApplicationContext(), update.optString(label[5]));
										// After starting the download, startup goes on to the
										// welcome picture.
										showWelcomePicture();
									}
								}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										showWelcomePicture();
									}
								}).setCancelable(false).show();
						// Returning here keeps the picture from showing before the user picks a
						// button; setCancelable(false) means only a button can close the dialog.
						return;
					}
				} catch (Exception e) {
					// An unreadable reply is treated as no update offered.
					e.printStackTrace();
				}
				showWelcomePicture();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showWelcomePicture();
			}
		});
	}

	private void showWelcomePicture() {
		POQDHttpUtils.asynGet(this, welcomeImage);
	}
}
