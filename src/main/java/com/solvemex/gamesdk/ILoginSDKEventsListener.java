/*
 * Adds onStart, onResume, onPause and onStop hooks to ITopSDKEventsListener's single result
 * callback.
 */
package com.solvemex.gamesdk;

/**
 * 登录页面的生命周期也交给监听者
 */
public interface ILoginSDKEventsListener extends ITopSDKEventsListener {
	void onStart();

	void onResume();

	void onPause();

	void onStop();
}
