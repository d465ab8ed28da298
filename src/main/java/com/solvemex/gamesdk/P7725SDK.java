/*
 * Static facade the game calls: each lifecycle method and onPurchase passes straight through to
 * SDKThirdParty.getSingleton(), while initThirdPartyPlugins stores the Application and initialises
 * SDKThirdParty. createRole relies on that stored Application, so initThirdPartyPlugins has to be
 * called before it. showBindingView opens a page only when UserDeclare holds a user.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.floats.FloatDetailMainActivity;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.thirdPartySDK.SDKThirdParty;

import java.util.HashMap;

/**
 * SDK 入口：把生命周期与购买事件交给第三方插件
 */
public class P7725SDK {

	/** 应用本身，无 Context 的调用（createRole）用它 */
	private static Application application;

	/**
	 * Stored before SDKThirdParty.init so that later context-free calls such as createRole can
	 * build a UserManager.
	 */
	public static void initThirdPartyPlugins(Application application) {
		P7725SDK.application = application;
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

	/**
	 * 在新线程上报新建的角色
	 */
	public static void createRole(final String roleId) {
		// Runs on its own thread, so the caller returns at once and gets nothing back from the
		// post, not even an exception.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("roleid", roleId);
				// Sends the map {roleid: roleId} under the configuration key createrole_url; if
				// initThirdPartyPlugins has not run, application is still null here.
				new UserManager(application, null).post("createrole_url", map);
			}
		}).start();
	}

	/**
	 * 打开绑定帐号页面
	 */
	public static void showBindingView(Activity activity, String zoneId) {
		// 未登录时没有可绑定的帐号
		if (UserDeclare.getUser(activity) == null) {
			return;
		}
		// FloatDetailMainActivity is told which page to show through the VIEW_TYPE extra, here
		// BINDING.
		Intent intent = new Intent(activity, FloatDetailMainActivity.class);
		intent.putExtra(FloatDetailMainActivity.VIEW_TYPE, FloatDetailMainActivity.BINDING);
		activity.startActivity(intent);
	}
}
