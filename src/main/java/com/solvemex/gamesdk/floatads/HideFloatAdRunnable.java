/*
 * Posted to the main thread by FloatAdsTimerTask to hide the ad view; it does nothing once
 * onDestroy has cleared the view.
 */
package com.solvemex.gamesdk.floatads;

import android.view.View;

class HideFloatAdRunnable implements Runnable {
	
	final FloatAdsTimerTask timerTask;

	HideFloatAdRunnable(FloatAdsTimerTask floatAdsTimerTask) {
		this.timerTask = floatAdsTimerTask;
	}

	@Override
	public void run() {
		if (timerTask.manager.floatAdsView != null) {
			timerTask.manager.floatAdsView.setVisibility(View.GONE);
		}
	}
}
