package com.solvemex.gamesdk.thirdPartySDK;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an ad tracker's SDK, written for this project: no network; it logs each event it
 * gets under the tracker's name (tag "Tracker").
 */
abstract class TrackerStandIn implements IThirdPartyPlugin {

	private void log(String event, Context context, String detail) {
		Log.i("Tracker", getClass().getSimpleName() + " " + event + " "
				+ context.getClass().getSimpleName() + detail);
	}

	public void onCreate(Context context) { log("onCreate", context, ""); }

	public void onStart(Context context) { log("onStart", context, ""); }

	public void onResume(Context context) { log("onResume", context, ""); }

	public void onPause(Context context) { log("onPause", context, ""); }

	public void onStop(Context context) { log("onStop", context, ""); }

	public void onDestroy(Context context) { log("onDestroy", context, ""); }

	public void onBackPressed(Context context) { log("onBackPressed", context, ""); }

	public void onPurchase(Context context, String currency, String amount) {
		log("onPurchase", context, " " + currency + " " + amount);
	}
}
