/*
 * Shows a phone-binding screen with a phone number field, a verification code field, a code button
 * and a save button, and hands each click to a POQDViewSetOnClickListener keyed by a string tag.
 * The annotated fields are first used only after setContentView. The activity registers itself
 * with ActivityManager before it sets the title text and shows the back image.
 */
package com.ellero.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.qdxwModel.afinal.annotation.view.ViewInject;

/**
 * 绑定手机
 */
public class POQDBindingPhoneActivity extends POQDBaseActivity {

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	@ViewInject(id = R.id.activity_binding_phone_layout_editText_telephone)
	EditText activity_binding_phone_layout_editText_telephone ;
	@ViewInject(id = R.id.activity_binding_phone_layout_editText_verification)
	EditText activity_binding_phone_layout_editText_verification ;
	@ViewInject(id = R.id.activity_binding_phone_layout_button)
	Button activity_binding_phone_layout_button ;
	@ViewInject(id = R.id.activity_binding_phone_layout_save_button)
	Button activity_binding_phone_layout_save_button ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_binding_phone_layout);
		ActivityManager.getInstance().addActivity(this);
		
		activity_title_layout_titlename.setText("绑定手机");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		
		// The back image is bound with the title's tag, the same tag the feedback, collection and
		// message screens use for their back images.
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename") ;
		// The code button is given only the phone field, while the save button below is given both
		// the phone and the verification fields.
		new POQDViewSetOnClickListener(this, activity_binding_phone_layout_button,activity_binding_phone_layout_editText_telephone,"activity_binding_phone_layout_button");
		new POQDViewSetOnClickListener(this,activity_binding_phone_layout_save_button,activity_binding_phone_layout_editText_telephone,activity_binding_phone_layout_editText_verification,"activity_binding_phone_layout_save_button") ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and menu is consumed with no action, and both return true as
		// handled; any other key goes to the superclass, whose answer is returned.
		boolean status = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			status = super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}
}
