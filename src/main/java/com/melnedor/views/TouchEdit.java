package com.melnedor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the login, register and reset forms.
 */
public class TouchEdit extends EditText {

	public TouchEdit(Context context) {
		super(context);
	}

	public TouchEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
