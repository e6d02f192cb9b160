/*
 * Wraps the app's server calls. Most methods send an asynchronous request through one shared
 * FinalHttp client, and the callback does one of three things: shows a toast, updates shared
 * static state in POQDConstant or preferences, or hands the raw response text to a task class that
 * fills a view. Several static methods cast their Context to Activity to hide the keyboard, finish
 * the screen or set a result, so callers must pass an Activity there. Instance methods show and
 * hide the progress layout given to the constructor without null checks, so the no-argument
 * constructor does not suit them. getJsonData and getResponseFromGetUrl instead run a blocking
 * Apache HttpClient GET and return the body as a string.
 */
package com.melnedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.constant.POQDConstant;
import com.melnedor.models.POQDNewsInterfaceModel;
import com.melnedor.models.POQDWelcomeInterfaceModel;
import com.melnedor.tasks.POQDAddSubscribeAsyncTask;
import com.melnedor.tasks.POQDApplicationAsyncTask;
import com.melnedor.tasks.POQDEventsAsyncTask;
import com.melnedor.tasks.POQDLiveAsyncTask;
import com.melnedor.tasks.POQDMyCollectAsyncTask;
import com.melnedor.tasks.POQDMyInformaitonAsyncTask;
import com.melnedor.tasks.POQDMySubscribeAsyTask;
import com.melnedor.tasks.POQDNewsLocalListAsyncTask;
import com.melnedor.tasks.POQDRecommendSubscribeAsyTask;
import com.melnedor.tasks.POQDSpecialTopicsAsyncTask;
import com.melnedor.tasks.POQDWeatherAsyncTask;
import com.melnedor.tasks.POQDWelcomeImgAsyncTask;
import com.qdxwModel.afinal.http.FinalHttp;
import com.qdxwModel.afinal.http.core.AjaxCallBack;
import com.qdxwModel.afinal.http.core.AjaxParams;
import com.qdxwView.listView.WalkCloudsRefreshListView;
import com.ellero.activity.POQDTabHostActivity;
import com.ellero.activity.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class POQDHttpUtils {
	private static final String TAG = "POQDHttpUtils_dev";
	/**
	 * Progress layout shown while an instance list request runs and hidden on failure; every
	 * instance method dereferences it directly.
	 */
	RelativeLayout fragment_local_layout_default_process;
	/**
	 * Optional retry button; every use is null-checked, so a null button simply turns retry
	 * handling off.
	 */
	private Button fragment_local_layout_default_Button;
	/**
	 * One client shared by all calls in this class except the two upload methods, which create
	 * their own.
	 */
	private static FinalHttp finalHttp = new FinalHttp();

	public POQDHttpUtils() {

	}

	/**
	 * Wires both the progress layout and the retry button, for list screens that offer a retry.
	 */
	public POQDHttpUtils(RelativeLayout fragment_local_layout_default_process,
			Button fragment_local_layout_default_Button) {
		super();
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
		this.fragment_local_layout_default_Button = fragment_local_layout_default_Button;
	}

	/**
	 * Leaves the retry button null, so list requests built this way show progress but never a
	 * retry button.
	 */
	public POQDHttpUtils(RelativeLayout fragment_local_layout_default_process) {
		super();
		this.fragment_local_layout_default_process = fragment_local_layout_default_process;
	}

	// 意见反馈提交反馈信息
	public static void asynGet(final Context context, String Url) {

		// Only a JSON body whose "data" is exactly "success" counts as accepted. Any other value
		// gives the failure toast, and an unparsable body gives the error toast.
		finalHttp.post(Url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					if ("success".equals(jo.optString("data"))) {
						Toast.makeText(context.getApplicationContext(), "反馈提交成功！", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(context.getApplicationContext(), "反馈提交失败！", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					Toast.makeText(context.getApplicationContext(), "反馈提交发生错误！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 提交评论信息
	public static void asynGet(final Context context, final Context context2, String Url) {
		finalHttp.post(Url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					// optString turns a numeric 0 into "0", so both "error":0 and "error":"0"
					// count as success.
					if ("0".equals(jo.optString("error"))) {
						Toast.makeText(context.getApplicationContext(), "评论成功！", Toast.LENGTH_SHORT).show();
						// context must be an Activity for this cast. peekDecorView returns null
						// before the window has a decor view, so the keyboard is hidden only when
						// a view exists to supply the window token.
						View view = ((Activity) context).getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) ((Activity) context)
									.getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
						}
					} else {
						Toast.makeText(context.getApplicationContext(), "评论失败！", Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					Toast.makeText(context.getApplicationContext(), "提交评论发生错误！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 用户签到
	public static void asynGet(final Context context, String Url, String message) {

		finalHttp.post(Url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					// The server's "data" text is shown unchanged, so whatever message the server
					// sends reaches the user.
					Toast.makeText(context.getApplicationContext(), jo.optString("data"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					Toast.makeText(context.getApplicationContext(), "签到发生错误！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 文章收藏与取消收藏
	public static void asynGet(final Context context, final ImageView image, String message) {

		// The URL is built from the static LoginUserID and LoginNewsID, so both must be set for
		// the current user and article before this call. The ImageView is only used to swap its
		// icon.
		finalHttp.post(
				POQDConstant.myCollectOnePartUrlString + POQDConstant.LoginUserID
						+ POQDConstant.myCollectTwoPartUrlString + POQDConstant.LoginNewsID,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jo = new JSONObject(t);
							// "0" means the article is no longer collected and "1" that it is. Any
							// other value changes neither the icon nor MyCollectMap, so the map
							// keeps its previous state. Keys are the news ID as a string: ID 42 is
							// stored under "42" with value 0 or 1.
							if (jo.optString("data").equals("0")) {
								Toast.makeText(context.getApplicationContext(), "取消收藏", Toast.LENGTH_SHORT).show();
								image.setBackgroundResource(R.drawable.uncollect);
								POQDConstant.MyCollectMap.put(String.valueOf(POQDConstant.LoginNewsID), 0);
							}
							if (jo.optString("data").equals("1")) {
								Toast.makeText(context.getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
								image.setBackgroundResource(R.drawable.collected);
								POQDConstant.MyCollectMap.put(String.valueOf(POQDConstant.LoginNewsID), 1);
							}
						} catch (JSONException e) {
							Toast.makeText(context.getApplicationContext(), "收藏失败！", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 保存新增推荐用户号码
	public static void asynAddNum(final Context context, String phoneNum, String message) {

		// Joins the phone number, passed as given without escaping, with the static device ID.
		finalHttp.post(POQDConstant.POQDRecommendedSaveOnePartUrlString + phoneNum
				+ POQDConstant.POQDRecommendedSaveTwoPartUrlString + POQDConstant.DEVICE_ID,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject jo = new JSONObject(t);
							// Any answer other than "suc" is treated as an error text from the
							// server and shown as is; an unparsable body shows nothing at all.
							String valueString = jo.optString("data");
							if (jo.optString("data").equals("suc")) {
								Toast.makeText(context.getApplicationContext(), "推广成功！", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context.getApplicationContext(), valueString, Toast.LENGTH_SHORT)
										.show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Toast.makeText(context.getApplicationContext(), "网络异常，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	// 爆料活动上传数据
	public static void HttpUpLoad(final Context context, EditText contentEditText, EditText contentTel, ImageView image,
			EditText activity_baoliao_contact_name) {

		AjaxParams params = new AjaxParams();

		params.put("action", "add");
		// Each text field is sent as a form part with spaces turned into "%20" and line breaks
		// removed, e.g. "a b\n" is sent as "a%20b".
		params.put("name", activity_baoliao_contact_name.getText().toString().replaceAll(" ", "%20")
				.replaceAll("\n", "").replaceAll("\r", ""));
		params.put("des", contentEditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "")
				.replaceAll("\r", ""));
		params.put("tel", contentTel.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "")
				.replaceAll("\r", ""));
		// 图片可见时附带上传图片文件
		if (image.getVisibility() == View.VISIBLE) {

			// The file at POQDConstant.IMG_URl is attached only while the preview is visible. If
			// it is missing, the exception is logged and the report is still sent without it.
			try {
				params.put("fn", new File(POQDConstant.IMG_URl));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// A separate client is used here instead of the shared one.
		FinalHttp fh = new FinalHttp();
		fh.post(POQDConstant.QDMBidUploadUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败, 请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {

				// Two results count as accepted: "success" and the server's re-upload-succeeded
				// message. Only then is the Activity finished, so context must be one. Any other
				// result is appended to the failure toast.
				String result = POQDAnalyticalJson.getUploadResultsData(t);

				if (result.equals("success") || result.equals("重新上传成功")) {
					Toast.makeText(context.getApplicationContext(), "感谢爆料！", Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				} else {
					Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败!" + "原因：" + result, Toast.LENGTH_SHORT)
							.show();
				}

			}

		});

	}

	// 爆料活动上传数据（图片多时调用）
	public static void multiHttpUpLoad(final Context context, EditText contentEditText, EditText contentTel,
			ImageView image, EditText activity_baoliao_contact_name) {

		// Builds the same form and callbacks as HttpUpLoad, attaching the same single file from
		// POQDConstant.IMG_URl.
		AjaxParams params = new AjaxParams();

		params.put("action", "add");
		params.put("name", activity_baoliao_contact_name.getText().toString().replaceAll(" ", "%20")
				.replaceAll("\n", "").replaceAll("\r", ""));
		params.put("des", contentEditText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "")
				.replaceAll("\r", ""));
		params.put("tel", contentTel.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "")
				.replaceAll("\r", ""));
		// 图片可见时附带上传图片文件
		if (image.getVisibility() == View.VISIBLE) {

			try {
				params.put("fn", new File(POQDConstant.IMG_URl));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		FinalHttp fh = new FinalHttp();
		fh.post(POQDConstant.QDMBidUploadUrl, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败, 请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {

				String result = POQDAnalyticalJson.getUploadResultsData(t);

				if (result.equals("success") || result.equals("重新上传成功")) {
					Toast.makeText(context.getApplicationContext(), "感谢爆料！", Toast.LENGTH_SHORT).show();
					((Activity) context).finish();
				} else {
					Toast.makeText(context.getApplicationContext(), "很抱歉，爆料失败!" + "原因：" + result, Toast.LENGTH_SHORT)
							.show();
				}

			}

		});

	}

	// 设备号判断是不是之前的用户
	public static void asynGet(String string) {

		// The given string is appended to the URL without escaping.
		String judgeUrl = POQDConstant.POQDDEVICE_IDJudgeUrl + string;

		finalHttp.get(judgeUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					// Stores the server's "data" verbatim in the static DEVICE_HAVE. On a parse
					// error or network failure the previous value is kept.
					POQDConstant.DEVICE_HAVE = jo.optString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

			}
		});

	}

	// 从服务器获取所有分类新闻标题以及id
	public static void asynGet(final Context context) {
		// If the channel list loads and parses, it replaces the stored channels; otherwise the
		// channels saved by an earlier successful run are used.
		finalHttp.get("http://api.example/api/cart.ashx?action=list&category=1-24-", new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				POQDNewsInterfaceModel newsInterfaceModel = null;
				try {
					// Any parse error is swallowed and leaves the model null, so it takes the same
					// fallback path as a network failure.
					newsInterfaceModel = POQDConstant.gson.fromJson(t, POQDNewsInterfaceModel.class);
				} catch (Exception e) {
				}
				if (newsInterfaceModel != null) {
					// Stored channel items are cleared first, so channels the server no longer
					// lists do not linger in preferences.
					POQDPreferencesMethod.clearChannelItem(context);
					// The title array is rebuilt at the server's size, while POQDAllChanelLists
					// and TitleMessageHashMap are only added to here. Example: channels A, B, C
					// give titles [A, B, C], and each name is mapped to its ID in both preferences
					// and the map.
					POQDConstant.POQHorizontalScrollViewTitle = new String[newsInterfaceModel.getData().size()];
					for (int i = 0; i < newsInterfaceModel.getData().size(); i++) {
						POQDConstant.POQHorizontalScrollViewTitle[i] = newsInterfaceModel.getData().get(i).getCart();
						POQDConstant.POQDAllChanelLists.add(newsInterfaceModel.getData().get(i).getCart());
						POQDPreferencesMethod.setChannelItem(context, newsInterfaceModel.getData().get(i).getCart(),
								newsInterfaceModel.getData().get(i).getId());
						POQDConstant.TitleMessageHashMap.put(newsInterfaceModel.getData().get(i).getCart(),
								newsInterfaceModel.getData().get(i).getId());
					}
					// Saves the ordered names so the fallback can rebuild the same order offline.
					POQDPreferencesMethod.setUserChannelIDMessage(context, POQDConstant.POQHorizontalScrollViewTitle);
				} else {
					// Fallback rebuilds titles from the saved name list and looks up each ID by
					// name in preferences. An empty saved list yields an empty title array.
					ArrayList<String> list = POQDPreferencesMethod.getUserChannelIDMessage(context);
					POQDConstant.POQHorizontalScrollViewTitle = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						POQDConstant.POQHorizontalScrollViewTitle[i] = list.get(i);
						POQDConstant.POQDAllChanelLists.add(list.get(i));
						POQDConstant.TitleMessageHashMap.put(list.get(i),
								POQDPreferencesMethod.getChannelItemID(context, list.get(i)));
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Same fallback as a failed parse in onSuccess.
				ArrayList<String> list = POQDPreferencesMethod.getUserChannelIDMessage(context);
				POQDConstant.POQHorizontalScrollViewTitle = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					POQDConstant.POQHorizontalScrollViewTitle[i] = list.get(i);
					POQDConstant.POQDAllChanelLists.add(list.get(i));
					POQDConstant.TitleMessageHashMap.put(list.get(i),
							POQDPreferencesMethod.getChannelItemID(context, list.get(i)));
				}
			}
		});

	}

	// 首次注册用户发送短信
	public static void asynGet(Context context, EditText editText) {

		// Sends the escaped phone number to request a verification code; the response and any
		// failure are ignored.
		finalHttp.get(POQDConstant.POQDVerificationCodeUrlString
				+ editText.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", ""),
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {

					}
				});
	}

	// 点击发送按钮注册用户信息
	public static void asynGet(final Context context, final EditText editTextPhoneNum, EditText verification) {

		// The phone number and the code are escaped the same way before being joined, e.g. "138
		// 0000" becomes "138%200000".
		String bindPhoneNoUrl = POQDConstant.POQDMyRecommendedSaveOnePartUrlString
				+ editTextPhoneNum.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", "")
				+ POQDConstant.POQDMyRecommendedSaveTwoPartUrlString
				+ verification.getText().toString().replaceAll(" ", "%20").replaceAll("\n", "").replaceAll("\r", "");

		finalHttp.get(bindPhoneNoUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jo = new JSONObject(t);
					// On "suc" the calling Activity returns RESULT_OK and closes. Any other "data"
					// value is shown as a toast and the screen stays open.
					if ("suc".equals(jo.optString("data"))) {
						// 生活号码录入成功
						Intent intent = new Intent();
						// The phone number is returned as typed, without the escaping used in the
						// URL.
						intent.putExtra("userPhoneNum", editTextPhoneNum.getText().toString());
						((Activity) context).setResult(Activity.RESULT_OK, intent);
						((Activity) context).finish();
					} else {
						Toast.makeText(context, jo.optString("data"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Network failures are ignored here, with no message.
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

			}
		});
	}

	// 获取网络欢迎页图片地址
	public static void asynGet(final Context context, final ImageView imageview) {

		finalHttp.post(POQDConstant.WelcomeImageUrl, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				POQDWelcomeInterfaceModel welcomeInterface = new POQDWelcomeInterfaceModel();
				// The raw response body is used as the start picture value. isChange is set to "1"
				// on every success, so the task always receives it as changed.
				welcomeInterface.setStartPic(t);
				// 判断是否改变
				welcomeInterface.setIsChange("1");
				new POQDWelcomeImgAsyncTask(context, imageview, welcomeInterface, POQDConstant.localMemory)
						.execute();

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure the welcome screen moves straight to the tab host, so startup does
				// not wait on the image; context must be an Activity.
				POQDActivityMethod.welcomeDoAcivity((Activity) context, POQDTabHostActivity.class);

			}
		});

	}

	// 下载应用升级并且直接打开
	public static void downloadAPK(final Context context, String downloadUrl) {
		// The package is saved as poqd.apk at the root of external storage.
		finalHttp.download(downloadUrl, Environment.getExternalStorageDirectory() + "/poqd.apk", true,
				new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onStart() {
						Toast.makeText(context, "开始下载......请稍后！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(File t) {
						// The downloaded file is checked before any installer opens. A package
						// that fails the check is deleted and never offered for install.
						if (!isSignedLikeThisApp(context, t)) {
							t.delete();
							Toast.makeText(context, "安装包校验失败，请稍后重试！", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent();
						// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
						// an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(t), "application/vnd.android.package-archive");
						context.startActivity(intent);
					}
				});
	}

	/**
	 * Passes the raw weather text plus all five views to POQDWeatherAsyncTask, which fills them. A
	 * failed request leaves the views as they are.
	 */
	public static void asynGet(final Context context, String url, final ImageView activity_user_layout_weather_bg,
			final TextView activity_user_layout_weather_message_textView,
			final TextView activity_user_layout_weather_temperature_textView,
			final TextView activity_user_layout_weather_pm25_textView,
			final ImageView activity_user_layout_image_bg_ImageVIew) {
		finalHttp.get(url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				new POQDWeatherAsyncTask(context, t, activity_user_layout_weather_bg,
						activity_user_layout_weather_message_textView, activity_user_layout_weather_temperature_textView,
						activity_user_layout_weather_pm25_textView, activity_user_layout_image_bg_ImageVIew)
								.execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

			}
		});

	}

	// 校验安装包的包名和签名与当前应用一致
	private static boolean isSignedLikeThisApp(Context context, File apk) {
		// The archive must parse, carry at least one signature and have this app's package name.
		// Its signature array must then equal the installed app's, element by element and in
		// order. A missing installed package returns false.
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Sends no cookie and no query. Returns "" if an exception escapes; otherwise it returns
	 * whatever getResponseFromGetUrl gives, which can be "" for a non-200 status or a "net_error"
	 * text.
	 */
	public static String getJsonData(String url) {
		String result = "";
		try {
			result = getResponseFromGetUrl(url, "", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Blocks the calling thread until the response is read, so it must run off the Android main
	 * thread.
	 */
	@SuppressWarnings("deprecation")
	public static String getResponseFromGetUrl(String url, String logininfo, String params) throws Exception {
		// Any URL without "http" in it is treated as a path on the fixed news host.
		if (!url.contains("http")) {
			url = "http://news.example" + url;
		}
		// params is a comma-separated list of key=value pairs joined with "&" after "?", e.g.
		// "id=5,page=2" gives "?id=5&page=2". Values are not escaped, so a comma inside a value
		// splits it.
		if (params != null && !"".equals(params)) {
			url += "?";
			String[] paramarray = params.split(",");
			for (int index = 0; paramarray != null && index < paramarray.length; index++) {
				if (index == 0)
					url += paramarray[index];
				else
					url += "&" + paramarray[index];
			}
		}
		HttpGet httpRequest = new HttpGet(url);// 创建HttpGet对象
		// logininfo is sent as the Cookie header even when it is empty.
		httpRequest.addHeader("Cookie", logininfo);
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时和 Socket 超时时间
		int timeoutConnection = 30000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		int timeoutSocket = 30000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);// 创建HttpClient对象
		StringBuffer sb = new StringBuffer();
		try {
			HttpResponse httpResponse = httpclient.execute(httpRequest);// 发送请求并等待响应
			// Only a 200 body is read; any other status returns an empty string.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {// 如果是200链接成功响应
				InputStreamReader is = new InputStreamReader(httpResponse.getEntity().getContent()); // 读取服务器返回过来的字符串数据
				BufferedReader in = new BufferedReader(is);
				String inputLine;
				// readLine drops line terminators, so a multi-line body comes back joined on one
				// line.
				while ((inputLine = in.readLine()) != null) {
					sb.append(inputLine);
				}
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are returned rather than thrown, so callers must check for the "net_error"
			// prefix followed by the exception text.
			return "net_error" + e;
		} finally {
			// The client is shut down on every path, including the error return.
			httpclient.getConnectionManager().shutdown(); // 关闭连接 ,释放资源
		}
		return sb.toString();
	}

	public static boolean checkNetwork(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A null active network means none is available, so the result is false.
		NetworkInfo net = conn.getActiveNetworkInfo();
		if (net != null && net.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	// 从服务器获取所有
	public void asynGet(final Context context, final String Url, final WalkCloudsRefreshListView ListView,
			final String moduleName) {
		// The retry button repeats this request.
		if (fragment_local_layout_default_Button != null) {
			// The retry button re-runs this same request with the same arguments, so a retry
			// repeats the whole flow, including progress display.
			fragment_local_layout_default_Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					asynGet(context, Url, ListView, moduleName);
				}
			});
		}
		finalHttp.get(Url, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				// Hides the list while the progress layout shows. This callback never hides the
				// progress layout on success; that layout is handed to the task instead.
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				ListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String t) {
				try {
					// Parsing only decides the retry button: valid JSON hides it and anything else
					// shows it. The raw text is still handed to a task either way.
					new JSONObject(t);
					if (fragment_local_layout_default_Button != null) {
						fragment_local_layout_default_Button.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					if (fragment_local_layout_default_Button != null) {
						fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
					}
				}
				try {
					// moduleName picks the task that parses and shows the list. Names must match
					// exactly, and an unmatched name falls through to the local news list. An
					// exception here, such as from a null moduleName, is only logged.
					if (moduleName.equals("评论列表")) {
						new POQDEventsAsyncTask(context, ListView, t, moduleName, fragment_local_layout_default_process)
								.execute();
					} else {
						if (moduleName.equals(POQDConstant.POQDMyListMessageItem[1])) {
							new POQDMyCollectAsyncTask(context, ListView, t, moduleName,
									fragment_local_layout_default_process).execute();
						} else if (moduleName.equals(POQDConstant.POQDLiveName)) {
							new POQDLiveAsyncTask(context, ListView, t, moduleName,
									fragment_local_layout_default_process).execute();
						} else if (moduleName.equals(POQDConstant.SubscribeListMessage[1])) {
							// 应用中心推荐订阅
							new POQDRecommendSubscribeAsyTask(context, ListView, t, moduleName,
									fragment_local_layout_default_process).execute();
						} else {
							if (moduleName.equals(POQDConstant.POQDAddSubscribe)) {
								// 添加订阅
								new POQDAddSubscribeAsyncTask(context, ListView, t, moduleName,
										fragment_local_layout_default_process).execute();
							} else if (moduleName.equals(POQDConstant.POQDMyListMessageItem[0])) {
								// 我的信息
								new POQDMyInformaitonAsyncTask(context, ListView, t, moduleName,
										fragment_local_layout_default_process).execute();
							} else if (moduleName.equals("专题")) {
								new POQDSpecialTopicsAsyncTask(context, ListView, t, moduleName,
										fragment_local_layout_default_process).execute();
							} else {
								new POQDNewsLocalListAsyncTask(context, ListView, t, moduleName,
										fragment_local_layout_default_process).execute();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure brings the list view back, hides progress and offers retry.
				fragment_local_layout_default_process.setVisibility(View.GONE);
				ListView.setVisibility(View.VISIBLE);
				if (fragment_local_layout_default_Button != null) {
					fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
				}
				Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();

			}
		});
	}

	// 从服务器获取所有
	public void asynPost(final Context context, String Url, final WalkCloudsRefreshListView ListView,
			final String moduleName) {

		// Only the "my subscriptions" module starts a task. For any other moduleName, the response
		// only updates the retry button.
		finalHttp.post(Url, new AjaxCallBack<String>() {
			@Override
			public void onStart() {
				fragment_local_layout_default_process.setVisibility(View.VISIBLE);
				ListView.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String t) {

				try {
					new JSONObject(t);
					if (fragment_local_layout_default_Button != null) {
						fragment_local_layout_default_Button.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					if (fragment_local_layout_default_Button != null) {
						fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
					}
				}

				if (moduleName.equals(POQDConstant.SubscribeListMessage[0])) {
					// 我的订阅
					new POQDMySubscribeAsyTask(context, ListView, t, moduleName,
							fragment_local_layout_default_process).execute();

				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// As in asynGet, failure shows the retry button.
				if (fragment_local_layout_default_Button != null) {
					fragment_local_layout_default_Button.setVisibility(View.VISIBLE);
				}
				fragment_local_layout_default_process.setVisibility(View.GONE);
				ListView.setVisibility(View.VISIBLE);
			}
		});

	}

	// 从应用中心获取所有内容
	public void asynGet(final Context context, String url, final GridView gridView,
			final RelativeLayout activity_application_layout_default_process) {

		// On failure both the progress layout and the grid are hidden, leaving only the toast.
		finalHttp.get(url, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				new POQDApplicationAsyncTask(context, t, gridView, activity_application_layout_default_process)
						.execute();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				activity_application_layout_default_process.setVisibility(View.GONE);
				gridView.setVisibility(View.GONE);
				Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 从服务器获取所有
	public void asynGet(final Context context, String Url, final WalkCloudsRefreshListView ListView, final int page,
			final String moduleName) {
		// Paging variant with no progress layout or retry button. The page number goes to each
		// task, and only the local news list task also receives moduleName.
		finalHttp.get(Url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {

				// Uses the same exact-string dispatch as the first list method, with
				// my-subscriptions added; a null moduleName is not caught here.
				if (moduleName.equals("评论列表")) {

					new POQDEventsAsyncTask(context, t, ListView, page).execute();

				} else if (moduleName.equals(POQDConstant.POQDMyListMessageItem[1])) {
					// 我的收藏
					new POQDMyCollectAsyncTask(context, t, ListView, page).execute();
				} else if (moduleName.equals(POQDConstant.POQDLiveName)) {
					new POQDLiveAsyncTask(context, t, ListView, page).execute();
				} else if (moduleName.equals(POQDConstant.SubscribeListMessage[0])) {
					// 我的订阅
					new POQDMySubscribeAsyTask(context, t, ListView, page).execute();
				} else if (moduleName.equals(POQDConstant.SubscribeListMessage[1])) {
					// 应用中心推荐订阅
					new POQDRecommendSubscribeAsyTask(context, t, ListView, page).execute();
				} else if (moduleName.equals(POQDConstant.POQDMyListMessageItem[0])) {
					// 我的信息
					new POQDMyInformaitonAsyncTask(context, t, ListView, page).execute();
				} else if (moduleName.equals(POQDConstant.POQDAddSubscribe)) {
					// 添加订阅
					new POQDAddSubscribeAsyncTask(context, t, ListView, page).execute();
				} else if (moduleName.equals("专题")) {
					// 专题
					new POQDSpecialTopicsAsyncTask(context, t, ListView, page).execute();
				} else {

					new POQDNewsLocalListAsyncTask(context, t, ListView, page, moduleName).execute();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				Toast.makeText(context, "网络请求失败，请检查网络是否通畅！", Toast.LENGTH_SHORT).show();
				// Ends the list's refresh state so a failed page load does not leave it spinning.
				ListView.onRefreshComplete();
			}
		});
	}

	// 从服务器获取所有
	public void asynPost(final Context context, String Url, final WalkCloudsRefreshListView ListView, final int page,
			final String moduleName) {

		// Sends the request with get, like the paging asynGet, and handles only the "my
		// subscriptions" module.
		finalHttp.get(Url, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {

				if (moduleName.equals(POQDConstant.SubscribeListMessage[0])) {
					// 我的订阅
					new POQDMySubscribeAsyTask(context, t, ListView, page).execute();

				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure just ends the refresh state, without a toast.
				ListView.onRefreshComplete();
			}
		});

	}
}
