/*
 * Posted to the main thread by FloatAdsTimerTask after show() to make the ad view visible; it does
 * nothing once onDestroy has cleared the view.
 */
package com.solvemex.gamesdk.floatads;

import android.view.View;

class ShowFloatAdRunnable implements Runnable {
	
	final FloatAdsTimerTask timerTask;

	ShowFloatAdRunnable(FloatAdsTimerTask floatAdsTimerTask) {
		this.timerTask = floatAdsTimerTask;
	}

	@Override
	public void run() {
		if (timerTask.manager.floatAdsView != null) {
			timerTask.manager.floatAdsView.setVisibility(View.VISIBLE);
		}
		
	}
}
