/*
 * Shows the user's promotion phone number and the visit count for that number's promotion, and
 * offers edit and share actions. onCreateView reads the number saved under key userPhoneNum in the
 * MyPromotion_phone preferences. If that number is non-empty, it is displayed, copied to
 * POQDConstant.RecommendedNum and used to fetch the visit count. The hosting
 * POQDRecommendedActivity can push a new number through onMainAction, which shows it and fetches
 * again. The number is written back to preferences only after the server replies with an error
 * value other than 1.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.POQDHttpUtils;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.ellero.activity.POQDRecommendedActivity;
import com.ellero.activity.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @类描述：我的推广（手机号及推广访问次数、分享给好友）
 * 
 */
public class POQDMyPromotionFragment extends Fragment implements
		POQDRecommendedActivity.OnMainListener {
	public static final String ARG_POSITION = "position";
	private final String TAG = "MyPromotion_zxl";
	public int position;
	public POQDHttpUtils httpUtils = new POQDHttpUtils();
	/**
	 * Text of the data field from the last visit-count reply; empty until a reply arrives.
	 */
	public String Num = "";
	// 手机号
	public String userPhoneNum;
	Button fragment_mypromotion_layout_textView_edit_telephone_button;
	public TextView fragment_mypromotion_layout_textView_telephone;
	// 获取我的手机推广访问次数
	public TextView fragment_mypromotion_layout_textView_my_phone_access_num;
	// 分享
	public RelativeLayout fragment_mypromotion_layout_share_RelativeLayout;
	/**
	 * HTTP client shared by every visit-count request made in getUserExtensionNumAsyncTask.
	 */
	public FinalHttp finalHttp = new FinalHttp();

	public static POQDMyPromotionFragment newInstance(int position) {
		POQDMyPromotionFragment f = new POQDMyPromotionFragment();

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
		View view = inflater.inflate(R.layout.fragment_mypromotion_layout, null);
		fragment_mypromotion_layout_textView_edit_telephone_button = (Button) view
				.findViewById(R.id.fragment_mypromotion_layout_textView_edit_telephone_button);
		new POQDViewSetOnClickListener(getActivity(),
				fragment_mypromotion_layout_textView_edit_telephone_button,
				"fragment_mypromotion_layout_textView_edit_telephone_button");
		fragment_mypromotion_layout_textView_telephone = (TextView) view
				.findViewById(R.id.fragment_mypromotion_layout_textView_telephone);
		fragment_mypromotion_layout_textView_my_phone_access_num = (TextView) view
				.findViewById(R.id.fragment_mypromotion_layout_textView_my_phone_access_num);
		fragment_mypromotion_layout_share_RelativeLayout = (RelativeLayout) view
				.findViewById(R.id.fragment_mypromotion_layout_share_RelativeLayout);
		// 分享给好友
		new POQDViewSetOnClickListener(getActivity(),
				fragment_mypromotion_layout_share_RelativeLayout,
				"fragment_mypromotion_layout_share_RelativeLayout");
		getUserData();
		// With no saved number, nothing is displayed and no visit-count request is made.
		if (userPhoneNum == null || userPhoneNum.equals("")) {
		} else {
			POQDConstant.RecommendedNum = userPhoneNum;
			fragment_mypromotion_layout_textView_telephone
					.setText(userPhoneNum);
			getUserExtensionNumAsyncTask();
		}
		return view;
	}

	public void getUserExtensionNumAsyncTask() {
		// 获取推广访问次数
		String getUserRecommendedNumUrl = POQDConstant.POQDGetUserRecommendedNum
				+ userPhoneNum;
		// The URL is the POQDGetUserRecommendedNum prefix with the phone number appended directly.
		// Only onSuccess is overridden in this callback.
		finalHttp.get(getUserRecommendedNumUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					// Num is assigned before the error check, so it holds the data field even when
					// the reply's error is 1.
					Num = jo.optString("data");
					// A reply with error 1 leaves the count view, the saved number and
					// RecommendedNum unchanged. Any other value counts as success, including 0
					// when the field is missing, since 0 is the optInt default.
					if (jo.optInt("error") != 1) {
						fragment_mypromotion_layout_textView_my_phone_access_num
								.setText(Num);
						setUserData(userPhoneNum);
						POQDConstant.RecommendedNum = userPhoneNum;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	private void setUserData(String userPhoneNum) {
		// POQDPromotionFragment also reads the "MyPromotion_phone" file
		// and the "userPhoneNum" key. The view's context is used because the answer may come
		// after the screen has closed, when getActivity() is null.
		SharedPreferences userInfo = fragment_mypromotion_layout_textView_telephone.getContext().getSharedPreferences(
				"MyPromotion_phone", Context.MODE_PRIVATE);
		userInfo.edit().putString("userPhoneNum", userPhoneNum).commit();
	}

	private void getUserData() {
		// getString with default "" cannot return null here, so this condition is always true.
		// userPhoneNum becomes the stored number, or "" when none is stored.
		SharedPreferences userInfo = getActivity().getSharedPreferences(
				"MyPromotion_phone", Context.MODE_PRIVATE);
		// 判断userPhoneNum是否存在
		if (!userInfo.getString("userPhoneNum", "").equals("")
				|| userInfo.getString("userPhoneNum", "") != null) {
			userPhoneNum = userInfo.getString("userPhoneNum", "");
		}
	}

	@Override
	public void onMainAction(String string) {
		// The number shown here is not saved right away; getUserExtensionNumAsyncTask persists it
		// only after a non-error reply.
		fragment_mypromotion_layout_textView_telephone.setText(string);
		userPhoneNum = string;
		getUserExtensionNumAsyncTask();
	}
}
