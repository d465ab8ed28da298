package com.solvemex.gamesdk.floatads;

import java.util.TimerTask;

/**
 * Scheduled by FloatAdsManager.startTimer, so it runs once per second on the timer thread.
 */
class FloatAdsTimerTask extends TimerTask {
	
	final FloatAdsManager manager;

	FloatAdsTimerTask(FloatAdsManager floatAdsManager) {
		this.manager = floatAdsManager;
	}

	@Override
	public  native void run();
}
