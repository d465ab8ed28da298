package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;

/**
 * Stand-in for the ChartboostSDK tracker, written for this project: it only logs the events it gets.
 */
public class ChartboostSDK extends TrackerStandIn {
	private static ChartboostSDK instance;

	public static ChartboostSDK getSingleton(Application application) {
		if (instance == null) {
			instance = new ChartboostSDK();
		}
		return instance;
	}
}
