/*
 * Shows a feedback form with a content field, a contact field and a submit button, and wires the
 * back image and the submit button to POQDViewSetOnClickListener objects keyed by string tags. The
 * activity registers with ActivityManager in onCreate. Its back key closes it without passing the
 * key to the superclass.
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
 * 意见反馈
 */
public class POQDFeedBackActivity extends POQDBaseActivity
{

	@ViewInject(id = R.id.activity_feedback_layout_context)
	EditText activity_feedback_layout_context ;
	@ViewInject(id = R.id.activity_feedback_layout_information)
	EditText activity_feedback_layout_information ;
	@ViewInject(id = R.id.activity_feedback_layout_submit_button)
	Button activity_feedback_layout_submit_button ;
	
	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;
	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_feedback_layout);
		ActivityManager.getInstance().addActivity(this);
		activity_title_layout_titlename.setText("意见反馈");
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
		
		new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename") ;
		// Here the tag comes before the two text fields and a trailing null, unlike the binding
		// screen's save button, which passes its fields before the tag.
		new POQDViewSetOnClickListener(this, activity_feedback_layout_submit_button,"activity_feedback_layout_submit_button", activity_feedback_layout_context,activity_feedback_layout_information,null) ;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the screen and menu is swallowed, both reported as handled; other keys
		// fall through to the superclass.
		boolean status=true ;
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			status=super.onKeyDown(keyCode, event);
			break;
		}
		return status;
	}	
}
