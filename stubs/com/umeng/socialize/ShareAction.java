/* Stand-in for the Umeng SDK (outside service, not rebuilt): a small working replacement written for this project's tests. */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Share panel: open() shows an AlertDialog listing the display platforms by name
 * (SHARE_MEDIA.name()). Choosing one tells the listener onStart(media) then onResult(media);
 * cancelling the dialog tells it onCancel(null). Nothing is sent anywhere. The last opened
 * dialog is kept for tests: getLastDialog().
 */
public class ShareAction {
	private static AlertDialog sLastDialog;

	private final Activity activity;
	private UMWeb web;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		final SHARE_MEDIA[] list = displayList;
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++) {
			names[i] = list[i].name();
		}
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						if (listener != null) {
							listener.onStart(list[which]);
							listener.onResult(list[which]);
						}
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface d) {
						if (listener != null) {
							listener.onCancel(null);
						}
					}
				})
				.create();
		sLastDialog = dialog;
		dialog.show();
	}

	/** The dialog of the last open() call, or null. */
	public static AlertDialog getLastDialog() {
		return sLastDialog;
	}
}
