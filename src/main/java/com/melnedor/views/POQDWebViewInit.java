package com.melnedor.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.constant.POQDConstant;

/**
 * Sets up a page's web view: loads the URL inside it, hides the progress layout when the page has
 * loaded, and keeps it in POQDConstant.web_news for the news screen's Back.
 */
public class POQDWebViewInit {

	@SuppressLint("SetJavaScriptEnabled")
	public POQDWebViewInit(Context context, WebView webView, final RelativeLayout progressLayout, String url,
			TextView titleView) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressLayout.setVisibility(View.GONE);
			}
		});
		webView.loadUrl(url);
		POQDConstant.web_news = webView;
	}
}
