/*
 * Web tab fragment made through newInstance, which puts a configuration key in the arguments;
 * onCreateView resolves that key with UserManager.getConfByKey and loads the resulting URL in a
 * JavaScript-enabled WebView.
 */
package com.solvemex.gamesdk.floats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvemex.gamesdk.manager.UserManager;

/**
 * 悬浮菜单的网页 tab（粉丝团、游戏攻略）：打开运行时配置中该 key 的网址
 */
public class FloatWebFragment extends Fragment {

	static final String CONF_KEY = "conf_key";

	/**
	 * Arguments survive fragment re-creation, which a constructor parameter would not, so the key
	 * travels in the Bundle.
	 */
	static FloatWebFragment newInstance(String confKey) {
		FloatWebFragment fragment = new FloatWebFragment();
		Bundle args = new Bundle();
		args.putString(CONF_KEY, confKey);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(new UserManager(getActivity(), null).getConfByKey(getArguments().getString(CONF_KEY)));
		return webView;
	}
}
