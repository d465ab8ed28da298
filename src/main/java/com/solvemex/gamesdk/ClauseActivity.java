/*
 * Shows a web page in the base class's WebView. The page is the terms page, the privacy page or
 * any given address, chosen by an int extra that the static launchers set. onCreate reads that
 * extra and loads a local error page when there is no network. showWeb then takes the terms or
 * privacy address from the runtime config, or keeps the address from the intent, loads it, and
 * lays a back button handled by ClauseBackClickListener over the content.
 */
package com.solvemex.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.solvemex.gamesdk.base.WebLayoutBase;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.CheckNetUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.WebUtil;

/**
 * 条款说明页
 */
@SuppressLint({ "JavascriptInterface", "HandlerLeak" })
public class ClauseActivity extends WebLayoutBase {

	private static final String TAG = "ClauseActivity";
	
	// Defaults to the terms page and is replaced in onCreate from the intent, where a missing
	// extra also gives the terms page.
	private int webType = WEB_TYPE_CLAUSE;

	// Keys that showWeb looks up in the runtime config for the two fixed pages.
	public static final String PRIVACY_URL = "privacy_url";
	public static final String CLAUSE_URL = "clause_url";

	private static final String WEB_TYPE = "web_type";
	private static final int WEB_TYPE_CLAUSE = 1;
	private static final int WEB_TYPE_PRIVACY = 2;
	private static final int WEB_TYPE_URL = 3;
	WebUtil webUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		webType = getIntent().getIntExtra(WEB_TYPE, WEB_TYPE_CLAUSE);

		// url存在url中
		if (webType == WEB_TYPE_URL) {
			url = getIntent().getStringExtra("url");
		}

		checkNet();
		showWeb();
	}

	// Only read from the intent for WEB_TYPE_URL; for the terms and privacy pages showWeb fills it
	// from the config before loading.
	String url;



	private void checkNet() {
		if (!CheckNetUtils.isNetworkConnected(context)) {
			webView.loadUrl("file:///android_asset/html/error/error.html");
		}

	}

	void showWeb() {
		// 条款与隐私页的地址来自运行时配置
		if (webType == WEB_TYPE_CLAUSE) {
			url = new UserManager(context, null).getConfByKey(CLAUSE_URL);
		} else if (webType == WEB_TYPE_PRIVACY) {
			url = new UserManager(context, null).getConfByKey(PRIVACY_URL);
		}
		webView.loadUrl(url);
		// The back button is its own inflated layout added on top of the existing content at its
		// natural size, so the WebView layout stays untouched.
		View back = getLayoutInflater().inflate(RHelper.getLayoutResIDByName(context, "p7725_sdk_clause_back"), null);
		back.setOnClickListener(new ClauseBackClickListener(this));
		addContentView(back, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	// Uses the caller's task; the caller must be an Activity so that no task flag is needed.
	public static void showClause(Activity context) {
		Intent intent = new Intent(context, ClauseActivity.class);
		intent.putExtra(WEB_TYPE, WEB_TYPE_CLAUSE);
		context.startActivity(intent);
	}

	public static void showPrivacy(Activity context) {
		Intent intent = new Intent(context, ClauseActivity.class);
		intent.putExtra(WEB_TYPE, WEB_TYPE_PRIVACY);
		context.startActivity(intent);
	}

	// Accepts any Context, unlike showClause and showPrivacy, which need an Activity; from another
	// context the page opens in a new task, as Android requires.
	public static void showUrl(Context context, String url) {
		Intent intent = new Intent(context, ClauseActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(WEB_TYPE, WEB_TYPE_URL);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

}
