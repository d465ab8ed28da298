package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;

/**
 * Stand-in for the AppsFlyerSDK tracker, written for this project: it only logs the events it gets.
 */
public class AppsFlyerSDK extends TrackerStandIn {
	private static AppsFlyerSDK instance;

	public static AppsFlyerSDK getSingleton(Application application) {
		if (instance == null) {
			instance = new AppsFlyerSDK();
		}
		return instance;
	}
}
