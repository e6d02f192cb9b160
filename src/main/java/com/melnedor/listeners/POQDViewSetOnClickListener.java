/*
 * Routes clicks from many screens through one class. Each constructor stores the context, a string
 * key and the views or values that key needs, and registers this handler on the views it is given.
 * onClick compares the key with fixed strings and POQDConstant entries and runs the matching
 * action: going back, sharing, collecting, steering a WebView, starting a screen for a result,
 * handling the tip-off photo popup, or submitting forms through POQDHttpUtils. A key that matches
 * nothing does nothing. Fields that the chosen constructor does not set stay null or false, so
 * each key must be paired with the constructor that fills what its branch reads.
 */
package com.melnedor.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ellero.activity.LoginActivity;
import com.ellero.activity.PicDetailActivity;
import com.ellero.activity.POQDAddSubscribeActivity;
import com.ellero.activity.POQDBidActivity;
import com.ellero.activity.POQDBindingPhoneActivity;
import com.ellero.activity.POQDChannelActivity;
import com.ellero.activity.POQDSubscribeWebViewActivity;
import com.ellero.activity.R;
import com.melnedor.constant.POQDConstant;
import com.melnedor.logical.POQDUmengSocializationLogical;
import com.melnedor.utils.CommonUtils;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.utils.POQDHttpUtils;
import com.melnedor.utils.POQDPreferencesMethod;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One click handler for many buttons; the key given with the view chooses what a click does. Each
 * constructor registers the handler on its view and keeps the other views its key needs.
 */
public class POQDViewSetOnClickListener implements View.OnClickListener {
	private final Context context;
	private final String key;
	private WebView webView;
	private View back, next, refresh;
	private LinearLayout parentLayout;
	private PopupWindow popupWindow;
	private EditText firstEdit, secondEdit, thirdEdit;
	private String url, waptype, name, id;
	private boolean subscribed;

	/**
	 * Every public constructor goes through here; it sets this single handler on each view passed
	 * in.
	 */
	private POQDViewSetOnClickListener(Context context, String key, View... views) {
		this.context = context;
		this.key = key;
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	public POQDViewSetOnClickListener(Context context, View view, String key) {
		this(context, key, view);
	}

	/** The tip-off popup's album, camera and cancel buttons. */
	public POQDViewSetOnClickListener(Context context, View view, String key, LinearLayout parentLayout) {
		this(context, key, view);
		this.parentLayout = parentLayout;
	}

	/** The tip-off form's add-photo button, which shows the popup over parentLayout. */
	public POQDViewSetOnClickListener(Context context, View view, String key, PopupWindow popupWindow,
			LinearLayout parentLayout) {
		this(context, key, view);
		this.popupWindow = popupWindow;
		this.parentLayout = parentLayout;
	}

	/** The tip-off submit (text, contact, name) and the feedback submit (text, contact, null). */
	public POQDViewSetOnClickListener(Context context, View view, String key, EditText firstEdit,
			EditText secondEdit, EditText thirdEdit) {
		this(context, key, view);
		this.firstEdit = firstEdit;
		this.secondEdit = secondEdit;
		this.thirdEdit = thirdEdit;
	}

	/** The title bar's back on a web page: steps back in the page first. */
	public POQDViewSetOnClickListener(Context context, WebView webView, View view, String key) {
		this(context, key, view);
		this.webView = webView;
	}

	/** A web page's back, forward and refresh buttons. */
	public POQDViewSetOnClickListener(Context context, View back, View next, View refresh, WebView webView,
			String key) {
		// All three buttons share this handler, and onClick tells them apart by comparing the view
		// with the stored ones.
		this(context, key, back, next, refresh);
		this.back = back;
		this.next = next;
		this.refresh = refresh;
		this.webView = webView;
	}

	/** An app of the apps tab: its page, waptype and name. */
	public POQDViewSetOnClickListener(Context context, View view, String key, String url, String waptype,
			String name) {
		this(context, key, view);
		this.url = url;
		this.waptype = waptype;
		this.name = name;
	}

	/** One subscription's add/cancel icon, with its name, its id and whether it is subscribed. */
	public POQDViewSetOnClickListener(Context context, ImageView view, String name, String id, String key,
			Boolean subscribed) {
		this(context, key, view);
		this.name = name;
		this.id = id;
		this.subscribed = subscribed;
	}

	/** The bind-phone screen's code button with the phone field. */
	public POQDViewSetOnClickListener(Context context, View view, EditText phoneEdit, String key) {
		this(context, key, view);
		this.firstEdit = phoneEdit;
	}

	/** The bind-phone screen's save button with the phone and code fields. */
	public POQDViewSetOnClickListener(Context context, View view, EditText phoneEdit, EditText codeEdit,
			String key) {
		this(context, key, view);
		this.firstEdit = phoneEdit;
		this.secondEdit = codeEdit;
	}

	/** The promoter tab's save button with the phone field. */
	public POQDViewSetOnClickListener(Context context, View view, String userPhoneNum, String key,
			EditText phoneEdit) {
		this(context, key, view);
		this.firstEdit = phoneEdit;
	}

	@Override
	public void onClick(View v) {
		Activity activity = context instanceof Activity ? (Activity) context : null;
		if (key.equals("activity_title_layout_titlename")) {
			// When the web page has history, back steps within it; otherwise the screen finishes.
			if (webView != null && webView.canGoBack()) {
				webView.goBack();
			} else {
				activity.finish();
			}
		} else if (key.equals("activity_title_layout_more_share")) {
			// Opens sharing with the tapped image.
			new POQDUmengSocializationLogical(context, (ImageView) v);
		} else if (key.equals("activity_subscribe_webview_collect_button")) {
			// Collecting needs a login, so a logged-out tap opens the login screen.
			if (POQDConstant.LoginUserID.equals("")) {
				POQDActivityMethod.doActivity(context, LoginActivity.class);
			} else {
				POQDHttpUtils.asynGet(context, (ImageView) v, "collect");
			}
		} else if (key.equals("webView")) {
			if (v == back) {
				webView.goBack();
			} else if (v == next) {
				webView.goForward();
			} else if (v == refresh) {
				webView.reload();
			}
		} else if (key.equals("activity_main_layout_imageView_more")) {
			// Opened for a result with request code CHANNELREQUEST.
			activity.startActivityForResult(new Intent(context, POQDChannelActivity.class),
					POQDConstant.CHANNELREQUEST);
		} else if (key.equals("activity_subscribe_layout_add_subscribe_image")) {
			activity.startActivityForResult(new Intent(context, POQDAddSubscribeActivity.class), 1);
		} else if (key.equals("POQDAddSubscribeActivity")) {
			// Returns result code 1 with "model" set to "刷新" to the screen that started this one
			// with request code 1, and drops the cached add-subscribe adapter.
			activity.setResult(1, new Intent().putExtra("model", "刷新"));
			POQDConstant.addSubscribeListAdapter = null;
			activity.finish();
		} else if (key.equals("listview_addsubscription_item_head_img")) {
			toggleSubscription((ImageView) v);
		} else if (key.equals("gridview_app_item_image")) {
			context.startActivity(new Intent(context, POQDSubscribeWebViewActivity.class).putExtra("urlValue", url)
					.putExtra("titleName", name).putExtra("styleValue", waptype));
		} else if (key.equals("QRCode")) {
			showQRCode();
		} else if (key.equals("POQDBidActivity")) {
			POQDActivityMethod.doActivity(context, POQDBidActivity.class);
		} else if (key.equals(POQDConstant.QDMBidMessage[1])) {
			popupWindow.showAtLocation(parentLayout, Gravity.BOTTOM, 0, 0);
		} else if (key.equals(POQDConstant.QDMBidPopupwindow[0])) {
			POQDConstant.popuwindows.dismiss();
			// Closes the popup and picks a picture from the gallery, with request code
			// CHOOSE_PICTURE.
			activity.startActivityForResult(
					new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					POQDConstant.CHOOSE_PICTURE);
		} else if (key.equals(POQDConstant.QDMBidPopupwindow[1])) {
			POQDConstant.popuwindows.dismiss();
			// The camera is told to write its photo to image.jpg at the root of external storage.
			File file = new File(Environment.getExternalStorageDirectory(), "image.jpg");
			activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)), POQDConstant.TAKE_PICTURE);
		} else if (key.equals(POQDConstant.QDMBidPopupwindow[2])) {
			POQDConstant.popuwindows.dismiss();
		} else if (key.equals(POQDConstant.QDMBidPopupwindow[3])) {
			// Tapping the chosen picture drops it from the tip-off.
			v.setVisibility(View.GONE);
			POQDConstant.IMG_URl = "";
		} else if (key.equals(POQDConstant.QDMBidMessage[0])) {
			// Sends the tip-off with the text, the contact, the picture view and the name.
			POQDHttpUtils.HttpUpLoad(context, firstEdit, secondEdit, POQDConstant.BidImageView, thirdEdit);
		} else if (key.equals("activity_feedback_layout_submit_button")) {
			// The feedback URL is part one, the encoded contact (second field), part two and the
			// encoded text (first field); a contact of "a b" is sent as "a+b".
			POQDHttpUtils.asynGet(context, POQDConstant.POQDFeedBackUrlStringOnePart + encode(secondEdit)
					+ POQDConstant.POQDFeedBackUrlStringTwoPart + encode(firstEdit));
		} else if (key.equals("fragment_promotion_layout_save_button")) {
			// The phone is trimmed and checked before it is sent with the label 推广.
			String phone = firstEdit.getText().toString().trim();
			if (CommonUtils.isPhoneNum(phone)) {
				POQDHttpUtils.asynAddNum(context, phone, "推广");
			} else {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		} else if (key.equals("fragment_mypromotion_layout_textView_edit_telephone_button")) {
			activity.startActivityForResult(new Intent(context, POQDBindingPhoneActivity.class), 1);
		} else if (key.equals("fragment_mypromotion_layout_share_RelativeLayout")) {
			// The title and content are both the app name, the link is the recommended URL and the
			// image URL is empty; sharing then opens with no view.
			POQDConstant.ShareTitleString = context.getString(R.string.app_name);
			POQDConstant.ShareContent = context.getString(R.string.app_name);
			POQDConstant.ShareLinkUrl = POQDConstant.POQDRecommendedUrlString;
			POQDConstant.ShareImageUrl = "";
			new POQDUmengSocializationLogical(context, null);
		} else if (key.equals("activity_binding_phone_layout_button")) {
			if (CommonUtils.isPhoneNum(firstEdit.getText().toString().trim())) {
				POQDHttpUtils.asynGet(context, firstEdit);
				// The toast appears as soon as the request is started, not after a reply.
				Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		} else if (key.equals("activity_binding_phone_layout_save_button")) {
			if (CommonUtils.isPhoneNum(firstEdit.getText().toString().trim())) {
				POQDHttpUtils.asynGet(context, firstEdit, secondEdit);
			} else {
				Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Subscribes or unsubscribes: the state is kept by the subscription's name, its id in
	 * POQDConstant.SUBIDLIST, and POQDSUBCHANGE "1" tells my subscriptions to reload.
	 */
	private void toggleSubscription(ImageView icon) {
		// The state is flipped first, so taps alternate, and every step below uses the new value.
		subscribed = !subscribed;
		POQDPreferencesMethod.setUserData(context, name, subscribed ? "1" : "0");
		// Removing before the conditional add means a repeated subscribe does not add a second
		// copy, and an unsubscribe drops the id.
		POQDConstant.SUBIDLIST.remove(id);
		if (subscribed) {
			POQDConstant.SUBIDLIST.add(id);
		}
		POQDPreferencesMethod.setMySubIDItem(context, POQDConstant.SUBIDLIST);
		icon.setBackgroundResource(subscribed ? R.drawable.listview_addsubscription_item_cancelsubscriptionimg
				: R.drawable.listview_addsubscription_item_addsubscriptionimg);
		// "1" flags that my subscriptions changed and must reload.
		POQDConstant.POQDSUBCHANGE = "1";
		Toast.makeText(context, subscribed ? "订阅成功" : "取消订阅", Toast.LENGTH_SHORT).show();
	}

	/** Shows the QR code of the app's download link. */
	private void showQRCode() {
		ImageView image = new ImageView(context);
		// The code's light modules are transparent: white behind them, so it scans on the dark dialog.
		image.setBackgroundColor(Color.WHITE);
		try {
			// If building the code fails, the white image stays empty and the dialog still shows.
			image.setImageBitmap(new PicDetailActivity().Create2DCode(POQDConstant.POQDRecommendedUrlString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new AlertDialog.Builder(context).setTitle("扫描二维码下载").setView(image).setPositiveButton("关闭", null).show();
	}

	/**
	 * URL-encodes the field's text as UTF-8, which every Java platform supports, so the catch is
	 * not expected to run.
	 */
	private static String encode(EditText edit) {
		try {
			return URLEncoder.encode(edit.getText().toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
