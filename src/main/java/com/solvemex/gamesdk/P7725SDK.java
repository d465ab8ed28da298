package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.floats.FloatDetailMainActivity;
import com.solvemex.gamesdk.thirdPartySDK.SDKThirdParty;

/**
 * SDK 入口：把生命周期与购买事件交给第三方插件
 */
public class P7725SDK {

	public static void initThirdPartyPlugins(Application application) {
		SDKThirdParty.init(application);
	}

	public static void onCreate(Activity activity) {
		SDKThirdParty.getSingleton().onCreate(activity);
	}

	public static void onStart(Activity activity) {
		SDKThirdParty.getSingleton().onStart(activity);
	}

	public static void onResume(Activity activity) {
		SDKThirdParty.getSingleton().onResume(activity);
	}

	public static void onPause(Activity activity) {
		SDKThirdParty.getSingleton().onPause(activity);
	}

	public static void onStop(Activity activity) {
		SDKThirdParty.getSingleton().onStop(activity);
	}

	public static void onDestroy(Activity activity) {
		SDKThirdParty.getSingleton().onDestroy(activity);
	}

	public static void onBackPressed(Activity activity) {
		SDKThirdParty.getSingleton().onBackPressed(activity);
	}

	public static void onPurchase(Context context, String currency, String amount) {
		SDKThirdParty.getSingleton().onPurchase(context, currency, amount);
	}

	public static void createRole(String roleId) {
	}

	/**
	 * 打开绑定帐号页面
	 */
	public static void showBindingView(Activity activity, String zoneId) {
		Intent intent = new Intent(activity, FloatDetailMainActivity.class);
		intent.putExtra(FloatDetailMainActivity.VIEW_TYPE, FloatDetailMainActivity.BINDING);
		activity.startActivity(intent);
	}
}
