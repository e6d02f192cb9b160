/*
 * Loads a web page into a WebView, with the URL, title and display flags taken from the launching
 * intent's extras, and shows or hides the title-bar, bottom-bar and comment views to match those
 * flags. Comment data comes from cyanSdk. loadCommentsCount stores the topic id in mTopicId, and
 * showCommentList, comment submission and the count refresh in onResume all read it. A global
 * layout listener swaps the share and collect buttons for a send button whenever the root view is
 * more than 350 pixels shorter than its window; that send button submits the typed comment. Jsoup
 * tasks fetch the page in the background to read a title or a comment count, and from API 17 the
 * activity is also the page's "appInteractive" script bridge.
 */
package com.ellero.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnedor.activity.base.POQDBaseActivity;
import com.melnedor.constant.POQDConstant;
import com.melnedor.listeners.POQDViewSetOnClickListener;
import com.melnedor.utils.ActivityManager;
import com.melnedor.utils.POQDActivityMethod;
import com.melnedor.views.POQDWebViewInit;
import com.qdxwModel.afinal.annotation.view.ViewInject;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicCountResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@SuppressLint("JavascriptInterface")
public class POQDSubscribeWebViewActivity extends POQDBaseActivity
{
	/**
	 * Log tag for the URL logged in onCreate.
	 */
	public static final String TAG = "SubscribeWebView_zxl";
	@ViewInject(id = R.id.activity_subscribe_webview_EditText)
	EditText activity_subscribe_webview_EditText;

	@ViewInject(id = R.id.activity_title_layout_titlename)
	TextView activity_title_layout_titlename;

	@ViewInject(id = R.id.activity_subscribe_webview_collect_button)
	ImageView activity_subscribe_webview_collect_button;

	@ViewInject(id = R.id.activity_subscribe_webview_share_button)
	ImageView activity_subscribe_webview_share_button;

	@ViewInject(id = R.id.activity_subscribe_webview_Progessbar_Layout)
	RelativeLayout activity_subscribe_webview_Progessbar_Layout;

	@ViewInject(id = R.id.activity_subscribe_webview_bottom_layout)
	RelativeLayout activity_subscribe_webview_bottom_layout;

	@ViewInject(id = R.id.activity_title_layout_RelativeLayout)
	RelativeLayout activity_title_layout_RelativeLayout;

	@ViewInject(id = R.id.activity_title_layout_backimg)
	ImageView activity_title_layout_backimg;

	@ViewInject(id = R.id.activity_title_layout_more_share)
	ImageView activity_title_layout_more_share;

	@ViewInject(id = R.id.activity_title_layout_comment_imageView)
	Button activity_title_layout_comment_imageView;

	@ViewInject(id = R.id.activity_subscribe_webview_layout_title)
	LinearLayout activity_subscribe_webview_layout_title;

	@ViewInject(id = R.id.activity_subscribe_webview_layout_bottom_layout)
	RelativeLayout activity_subscribe_webview_layout_bottom_layout;

	@ViewInject(id = R.id.activity_subscribe_webview_bottom_back)
	Button activity_subscribe_webview_bottom_back;

	@ViewInject(id = R.id.activity_subscribe_webview_bottom_next)
	Button activity_subscribe_webview_bottom_next;
	
	@ViewInject(id = R.id.activity_subscribe_webview_bottom_refresh)
	Button activity_subscribe_webview_bottom_refresh;
	
	@ViewInject(id = R.id.activity_subscribe_webview_send_button)
	Button activity_subscribe_webview_send_button;

	/**
	 * Found by id in initViews rather than injected.
	 */
	WebView webView;
	/**
	 * Stays 0 until loadTopic succeeds, so onResume or showCommentList may send 0 if they run
	 * before that answer arrives.
	 */
	private long mTopicId;
	/**
	 * Set from the "urlValue" extra in initViews; also copied to the clipboard by the menu key.
	 */
	String urlString;
	MyGetTitleNameTask titleNameTask;
	MyCommentTask commentTask;

	/**
	 * Root of the layout; its height is compared with the window's to tell whether the soft
	 * keyboard is open.
	 */
	private View activityRootView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Order matters below: initViews reads urlString and finds activityRootView, both of which
		// the log line, POQDWebViewInit and initListners need afterwards.
		setContentView(R.layout.activity_subscribe_webview_layout);
		ActivityManager.getInstance().addActivity(this);

		initViews();

		loadCommentsCount();

		initListners();

		Log.d(TAG, "urlString: " + urlString);
		new POQDWebViewInit(this, webView, activity_subscribe_webview_Progessbar_Layout, urlString, activity_title_layout_titlename);
		// Before API 17 a page's scripts could reach every public method of the bridge by reflection;
		// from 17 on only @JavascriptInterface methods are exposed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			webView.addJavascriptInterface(this, "appInteractive");
		}
		// The back image is wired with the webView as well, while share and collect get only their
		// view and a key string.
		new POQDViewSetOnClickListener(this, webView, activity_title_layout_backimg, "activity_title_layout_titlename");
		new POQDViewSetOnClickListener(this, activity_subscribe_webview_share_button, "activity_title_layout_more_share");
		new POQDViewSetOnClickListener(this, activity_subscribe_webview_collect_button, "activity_subscribe_webview_collect_button");

	}

	// 初始化
	private void initViews()
	{
		webView = (WebView) findViewById(R.id.activity_subscribe_webview_layout_WebView);
		activityRootView = findViewById(R.id.activityRoot);
		activity_subscribe_webview_layout_title.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// All flags are read as strings; a flag counts as set whenever its extra is present,
		// whatever its value.
		urlString = bundle.getString("urlValue");
		String titleName = bundle.getString("titleName");
		String Visibility = bundle.getString("Visibility");
		String styleValue = bundle.getString("styleValue");
		String collect = bundle.getString("collect");
		String contype = bundle.getString("contype");

		// Any non-null "collect" extra marks the page as already collected.
		if(collect != null){
			activity_subscribe_webview_collect_button.setBackgroundResource(R.drawable.collected);
		}
		
		// Only the first matching branch runs, so order decides the layout: with Visibility set
		// and styleValue null, the second branch wins even for a "订阅内容" title, and "订阅内容" with
		// contype "1" and no other flags falls through to the fifth branch.
		if (titleName.equals("关于我们")) 
		{
			activity_title_layout_backimg.setVisibility(View.VISIBLE);
			activity_title_layout_titlename.setVisibility(View.VISIBLE);
			activity_title_layout_more_share.setVisibility(View.GONE);

			activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			activity_title_layout_titlename.setText("关于我们");
			activity_title_layout_comment_imageView.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			// setMargins takes pixels, so the page starts 150 pixels down regardless of screen
			// density.
			lp.setMargins(0, 150, 0, 0);
			webView.setLayoutParams(lp);
			
		} 
		else if (Visibility != null && styleValue == null)
		{
			activity_subscribe_webview_layout_bottom_layout
					.setVisibility(View.GONE);
			activity_title_layout_more_share.setVisibility(View.GONE);
			activity_title_layout_more_share
					.setBackgroundResource(R.drawable.share);
		}
		else if(styleValue == null&&contype == null&&Visibility == null)
		{
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.VISIBLE);
			activity_title_layout_comment_imageView.setVisibility(View.VISIBLE);
			activity_title_layout_more_share.setVisibility(View.GONE);
			// With no style, content type or visibility flag, the app name replaces the intent's
			// title.
			activity_title_layout_titlename.setText(getResources().getText(R.string.app_name));
		}
		else if (titleName.equals("订阅标题")) 
		{
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			activity_title_layout_comment_imageView.setVisibility(View.GONE);
			activity_title_layout_more_share.setVisibility(View.GONE);
		}
		else if (titleName.equals("订阅内容") && contype.equals("1")) 
		{
			activity_title_layout_titlename.setText("");
			// The title is cleared first and then filled in asynchronously from the page's first
			// "mid_title" element.
			titleNameTask = new MyGetTitleNameTask();
			titleNameTask.execute(urlString);
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			
			activity_title_layout_more_share.setVisibility(View.VISIBLE);
			activity_title_layout_comment_imageView.setVisibility(View.GONE);
			new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");

		}
		else if (titleName.equals("订阅内容") && contype.equals("2")) 
		{
			// Content type "2" uses a black theme for both the page and the title bar, with a
			// 100-pixel top margin.
			webView.setBackgroundColor(Color.BLACK);
			activity_title_layout_backimg.setVisibility(View.VISIBLE);
			activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
			activity_title_layout_comment_imageView.setVisibility(View.GONE);
			activity_title_layout_more_share.setVisibility(View.VISIBLE);
			new POQDViewSetOnClickListener(this, activity_title_layout_backimg, "activity_title_layout_titlename");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			lp.setMargins(0, 100, 0, 0);
			webView.setLayoutParams(lp);
			activity_title_layout_RelativeLayout.setBackgroundColor(Color.BLACK);
			activity_title_layout_titlename.setText("");
			new POQDViewSetOnClickListener(this, activity_title_layout_more_share, "activity_title_layout_more_share");
		}
		else if (titleName.equals("订阅标题"))
		{
			activity_title_layout_titlename.setText("");
			titleNameTask = new MyGetTitleNameTask();
			titleNameTask.execute(urlString);
			activity_subscribe_webview_layout_bottom_layout
					.setVisibility(View.GONE);
		} 
		else
		{
			activity_title_layout_titlename.setText(titleName);
		}

		// Runs after the chain above and overrides the visibility it set; a styleValue other than
		// "0" to "3" changes nothing here.
		if (styleValue != null) 
		{
			if (styleValue.equals("0")) 
			{
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.VISIBLE);
				activity_title_layout_more_share.setVisibility(View.GONE);

				activity_subscribe_webview_layout_bottom_layout
						.setVisibility(View.GONE);
				activity_subscribe_webview_bottom_layout.setVisibility(View.VISIBLE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				
				// Style "0" is the only case that shows the back, next and refresh bar and wires
				// it to the webView.
				new POQDViewSetOnClickListener(this, activity_subscribe_webview_bottom_back, activity_subscribe_webview_bottom_next,
							activity_subscribe_webview_bottom_refresh, webView, "webView");
			}
			else if (styleValue.equals("1")) 
			{
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.VISIBLE);
				activity_title_layout_more_share.setVisibility(View.GONE);

				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
			} 
			else if (styleValue.equals("2")) 
			{
				activity_title_layout_backimg.setVisibility(View.VISIBLE);
				activity_title_layout_titlename.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);

				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 150, 0, 0);
				webView.setLayoutParams(lp);
			}
			else if (styleValue.equals("3")) 
			{
				activity_title_layout_backimg.setVisibility(View.GONE);
				activity_title_layout_titlename.setVisibility(View.GONE);
				activity_title_layout_more_share.setVisibility(View.GONE);

				activity_subscribe_webview_bottom_layout.setVisibility(View.GONE);
				activity_subscribe_webview_layout_bottom_layout.setVisibility(View.GONE);
				activity_title_layout_comment_imageView.setVisibility(View.GONE);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				lp.setMargins(0, 0, 0, 0);
				webView.setLayoutParams(lp);
			}
		}
		// Runs last, so the back image is visible in every case, including style "3", which hid it
		// just above.
		activity_title_layout_backimg.setVisibility(View.VISIBLE);
	}
	
	
	private void loadCommentsCount()
	{
		// Looks the topic up by POQDConstant.LoginNewsID; on failure the button keeps its layout
		// text and mTopicId stays 0.
		cyanSdk.loadTopic(POQDConstant.LoginNewsID, "", "", "", 30, 0, "",
				"", 0, 0, new CyanRequestListener<TopicLoadResp>() {
					@Override
					public void onRequestSucceeded(TopicLoadResp response)
					{
						mTopicId = response.topic_id;
						activity_title_layout_comment_imageView.setText(response.cmt_sum+" 评论");
					}

					@Override
					public void onRequestFailed(CyanException exception)
					{
					}
				});
	}
	
	private void initListners()
	{
		activity_title_layout_comment_imageView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				showCommentList();
			}
		});
		
		// Clicking and focusing the field both call jumpToLogin, so a logged-out user is sent to
		// login the moment the field gains focus.
		activity_subscribe_webview_EditText.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v) 
			{
				jumpToLogin();
			}
		});
		
		activity_subscribe_webview_EditText
				.setOnFocusChangeListener(new View.OnFocusChangeListener() 
				{
					public void onFocusChange(View v, boolean hasFocus) 
					{
						if (hasFocus) 
						{
							jumpToLogin();
						}
					}
				});
		
		// Fires on every layout pass. Example: a 1920-pixel window with the activity root at 1100
		// gives heightDiff 820, over 350, so the keyboard is taken as open and the send button
		// replaces share and collect.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() 
				{
				public void onGlobalLayout()
				{
								int heightDiff = activityRootView.getRootView()
										.getHeight()
										- activityRootView.getHeight();
								if (heightDiff > 350)
								{
									activity_subscribe_webview_share_button
											.setVisibility(View.GONE);
									activity_subscribe_webview_collect_button.setVisibility(View.GONE);
									activity_subscribe_webview_send_button
											.setVisibility(View.VISIBLE);
									// A new click listener is set on each pass while the keyboard
									// is open; each replaces the one before.
									activity_subscribe_webview_send_button.setOnClickListener(new View.OnClickListener() 
									{
											@Override
											public void onClick(View v)
											{
												String content = activity_subscribe_webview_EditText
														.getText().toString();
												// A null access token means the comment service has
												// no logged-in user, so nothing is sent.
												if (cyanSdk.getAccessToken() != null)
												{
													// Accepts 5 to 255 characters inclusive: 4 is
													// rejected with the length toast, 255 is sent, 256
													// is rejected.
													if (content.length() > 4
															&& content
																	.length() <= 255)
													{
														try 
														{
															cyanSdk.submitComment(mTopicId,
																			content,
																			0L,
																			"",
																			42,
																			0.0f,
																			"metadata",
																			new CyanRequestListener<SubmitResp>()
																			{
																				@Override
																				public void onRequestSucceeded(
																						SubmitResp response)
																				{
																					// 评论发表成功
																					Toast.makeText(
																							POQDSubscribeWebViewActivity.this,
																							"评论成功",
																							Toast.LENGTH_SHORT)
																							.show();

																				}

																				@Override
																				public void onRequestFailed(
																						CyanException exception) 
																				{
																					// 处理异常
																					Toast.makeText(
																							POQDSubscribeWebViewActivity.this,
																							"评论失败",
																							Toast.LENGTH_SHORT)
																							.show();
																				}
																			});
														} 
														catch (CyanException e)
														{
															e.printStackTrace();
															// The typed comment stays for another try.
															Toast.makeText(POQDSubscribeWebViewActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
															return;
														}
														// Cleared once the request has been handed to the
														// SDK, before the success or failure callback
														// reports the outcome.
														activity_subscribe_webview_EditText
																.setText(null);
													}
													else
													{
														Toast.makeText(
																POQDSubscribeWebViewActivity.this,
																"评论的内容在5~255个字之间",
																Toast.LENGTH_SHORT)
																.show();
													}
												}
												else 
												{
													Toast.makeText(
															POQDSubscribeWebViewActivity.this,
															"请先登录",
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
								} 
								else
								{
									activity_subscribe_webview_share_button
											.setVisibility(View.VISIBLE);
									activity_subscribe_webview_send_button
											.setVisibility(View.GONE);
									activity_subscribe_webview_collect_button.setVisibility(View.VISIBLE);
								}
				}
			});
				
	}

	/**
	 * Reached both from the comment button and from page scripts; calls from scripts arrive on a
	 * WebView background thread, not the UI thread.
	 */
	@JavascriptInterface
	public void showCommentList()
	{
		Intent intent = new Intent(this, POQDNewCommentListActivity.class);
		intent.putExtra("topic_id", mTopicId);
		startActivity(intent);
	}
	
	protected void jumpToLogin()
	{
		// An empty LoginUserID means no one is logged in; otherwise this does nothing.
		if (POQDConstant.LoginUserID.equals(""))
		{
			// Disabling the field stops it taking focus again while the login screen is open;
			// onResume turns it back on.
			activity_subscribe_webview_EditText.setEnabled(false);
			POQDActivityMethod.doActivity(POQDSubscribeWebViewActivity.this,
					LoginActivity.class);
		}
	}

	// 点击手机上的返回键，返回上一页面
	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;
		// Back pauses the WebView and closes the activity instead of stepping back through the
		// page history.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			webView.onPause();
			finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// Menu copies the current page URL to the clipboard and consumes the key by returning
			// true.
			ClipboardManager cmb = (ClipboardManager) 
            getSystemService(CLIPBOARD_SERVICE);

			cmb.setText(urlString);
			Toast.makeText(getApplication(), "已复制到剪切板", Toast.LENGTH_LONG)
					.show();
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onResume()
	{
		// Re-enables the field that jumpToLogin disabled, so it can be used again after returning
		// from login.
		activity_subscribe_webview_EditText.setEnabled(true);
		// Refreshes the count with the current mTopicId; a failure leaves the button text as it
		// was.
		cyanSdk.getCommentCount("", "", mTopicId, new CyanRequestListener<TopicCountResp>() 
		{

			@Override
			public void onRequestFailed(CyanException exception) 
			{
			
			}

			@Override
			public void onRequestSucceeded(TopicCountResp response)
			{
				activity_title_layout_comment_imageView.setText(response.count
						+ " 评论");
			}
		});
		super.onResume();
	}

	/**
	 * doInBackground runs off the UI thread and onPostExecute runs on it; the title view is only
	 * touched in the latter.
	 */
	class MyGetTitleNameTask extends AsyncTask<String, Void, String>
	{
		Document doc;
		String commentWords;

		@Override
		protected String doInBackground(String... params) 
		{
			String url = params[0];
			try 
			{
				// A blocking fetch and parse of the whole page; an IOException leaves commentWords
				// null.
				doc = Jsoup.connect(url).get();
				Elements element = doc.getElementsByClass("mid_title");
				Iterator<Element> iterator = element.iterator();

				// Only the first element with class "mid_title" is used; if there is none the
				// result is null.
				if (iterator.hasNext()) 
				{
					Element link = iterator.next();
					commentWords = link.text();
				}

			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			return commentWords;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Tests the commentWords field, which holds the same value as result, so a null or
			// empty title leaves the text that was cleared in initViews.
			if (commentWords != null && !commentWords.equals("")) 
			{
				activity_title_layout_titlename.setText(result);
			}
		}
	}

	/**
	 * Fetches a page off the UI thread and puts the number found in its "comments" element on the
	 * comment button.
	 */
	class MyCommentTask extends AsyncTask<String, Void, String> 
	{
	Document doc;
	String commentWords;
	
	@Override
	protected String doInBackground(String... params) 
	{
	String url = params[0];
	try 
	{
	// Any exception, not only IOException, is caught below, leaving commentWords null and the
	// button unchanged.
	doc = Jsoup.connect(url).get();
	Element element = doc.getElementById("comments");
	String regEx = "\\d+";
	Pattern p = Pattern.compile(regEx);
				    
	if (element != null) 
	{
	// Scans the element's full HTML, tags and attributes included, and keeps the last run of
	// digits: for `<span id="comments">共 37 条</span>` the result is "37".
	Matcher m = p.matcher(element.toString());
	while (m.find()) 
	{
				        		
	commentWords = m.group();
	}
	}
	else 
	{
	// No "comments" element gives an empty string, which onPostExecute treats like null and
	// ignores.
	commentWords = "";
	}
	}
	catch (Exception e) 
	{
	e.printStackTrace();
	}
	
	return commentWords;
	}

	@Override
	protected void onPostExecute(String result) 
	{
	super.onPostExecute(result);
	// Updates the button only when a non-empty number was found, and adds the " 评论" suffix used
	// elsewhere in this activity.
	if (commentWords != null && !commentWords.equals("")) 
	{
	activity_title_layout_comment_imageView.setText(commentWords + " 评论");
	}
	}
	}  
	

}
