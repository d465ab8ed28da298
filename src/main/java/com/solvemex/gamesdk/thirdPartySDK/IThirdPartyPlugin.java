/*
 * Hooks a plugin implements: seven lifecycle callbacks that take a Context, plus onPurchase with
 * currency and amount as strings.
 */
package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;

/**
 * 第三方插件收到的事件
 */
public interface IThirdPartyPlugin {
	void onCreate(Context context);

	void onStart(Context context);

	void onResume(Context context);

	void onPause(Context context);

	void onStop(Context context);

	void onDestroy(Context context);

	void onBackPressed(Context context);

	void onPurchase(Context context, String currency, String amount);
}
