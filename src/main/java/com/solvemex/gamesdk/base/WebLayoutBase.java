/*
 * Base activity for web pages. onCreate asks the overridable createContentView for the content and
 * finds the WebView in it. It then turns on JavaScript, installs a client that keeps navigation in
 * that WebView, and only then sets the content.
 */
package com.solvemex.gamesdk.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvemex.gamesdk.util.RHelper;

/**
 * 网页页面基类：一个开启 JavaScript 的 WebView，链接在本页面内打开
 */
public class WebLayoutBase extends Activity {

	public Context context;
	public WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		View content = createContentView();
		// When the content is not itself a WebView, the layout must contain one with id webView;
		// otherwise the lookup gives null and the next line throws.
		webView = content instanceof WebView ? (WebView) content
				: (WebView) content.findViewById(RHelper.getIdResIDByName(this, "webView"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new BaseWebViewClient());
		setContentView(content);
	}

	/**
	 * 页面内容：默认只有 WebView；子类的布局须含 id 为 webView 的 WebView
	 */
	protected View createContentView() {
		return new WebView(this);
	}

	public class BaseWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps followed links inside this WebView.
			view.loadUrl(url);
			return true;
		}
	}
}
