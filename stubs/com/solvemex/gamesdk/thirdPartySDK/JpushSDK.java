package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;

/**
 * Stand-in for the JpushSDK tracker, written for this project: it only logs the events it gets.
 */
public class JpushSDK extends TrackerStandIn {
	private static JpushSDK instance;

	public static JpushSDK getSingleton(Application application) {
		if (instance == null) {
			instance = new JpushSDK();
		}
		return instance;
	}
}
