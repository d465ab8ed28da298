package com.solvemex.gamesdk.thirdPartySDK;

import android.app.Application;

/**
 * Stand-in for the KuADCPASDK tracker, written for this project: it only logs the events it gets.
 */
public class KuADCPASDK extends TrackerStandIn {
	private static KuADCPASDK instance;

	public static KuADCPASDK getSingleton(Application application) {
		if (instance == null) {
			instance = new KuADCPASDK();
		}
		return instance;
	}
}
