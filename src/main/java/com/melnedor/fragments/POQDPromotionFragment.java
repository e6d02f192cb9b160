/*
 * Lets the user enter and save a promotion phone number. onCreateView binds the number field and
 * the save button, and reads any number stored under key userPhoneNum in the MyPromotion_phone
 * preferences. It hands that value, together with the field, to POQDViewSetOnClickListener, which
 * handles the save click.
 */
package com.melnedor.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;
import com.ellero.activity.R;

/**
 * 
 * @类描述：手机推广
 * 
 */
public class POQDPromotionFragment extends Fragment {
	public static final String ARG_POSITION = "position";

	public int position;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	// 输入号码
	public EditText fragment_promotion_layout_editText;
	// 推广保存按钮
	public Button fragment_promotion_layout_save_button;
    /**
     * Stays empty until getUserData runs. It is passed to the listener as a value, so a later
     * reassignment of this field does not reach the listener.
     */
    String userPhoneNum = "";
	public static POQDPromotionFragment newInstance(int position) {

		POQDPromotionFragment f = new POQDPromotionFragment();
		Bundle b = new Bundle();
		b.putInt(ARG_POSITION, position);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments set by newInstance; if getArguments() returned null, this call would
		// throw.
		position = getArguments().getInt(ARG_POSITION);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_promotion_layout, null);
		fragment_promotion_layout_editText = (EditText)view.findViewById(R.id.fragment_promotion_layout_editText);
		fragment_promotion_layout_save_button = (Button)view.findViewById(R.id.fragment_promotion_layout_save_button);
		// The listener receives the saved value of userPhoneNum and the EditText itself, tagged
		// "fragment_promotion_layout_save_button".
		getUserData();
		// getUserData has to run before this line; otherwise the listener receives the empty
		// default.
		new POQDViewSetOnClickListener(getActivity(), fragment_promotion_layout_save_button,userPhoneNum,"fragment_promotion_layout_save_button",fragment_promotion_layout_editText);
		return view;
	}
	
	private void getUserData() {
		SharedPreferences userInfo = getActivity().getSharedPreferences("MyPromotion_phone", Context.MODE_PRIVATE);
		// Because of the "" default, getString cannot return null here, so this test always
		// passes. userPhoneNum becomes the stored number, or "" when none is stored.
		if(!userInfo.getString("userPhoneNum", "").equals("") || userInfo.getString("userPhoneNum", "") != null){
			userPhoneNum = userInfo.getString("userPhoneNum", "");
		}
	}
}
