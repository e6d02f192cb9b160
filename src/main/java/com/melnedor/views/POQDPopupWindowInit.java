package com.melnedor.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melnedor.constant.POQDConstant;

/**
 * Builds the tip-off form's photo popup from the view handed to the constructor.
 */
public class POQDPopupWindowInit {
	private static View contentView;

	public POQDPopupWindowInit(View view) {
		contentView = view;
	}

	/** A focusable bottom popup of the last constructed view, also kept in POQDConstant.popuwindows. */
	public static PopupWindow Init() {
		PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOutsideTouchable(true);
		POQDConstant.popuwindows = popupWindow;
		return popupWindow;
	}
}
