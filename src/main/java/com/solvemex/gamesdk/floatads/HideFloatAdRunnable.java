package com.solvemex.gamesdk.floatads;

/**
 * Counterpart of ShowFloatAdRunnable, holding the same timer task.
 */
class HideFloatAdRunnable implements Runnable {
	
	final FloatAdsTimerTask timerTask;

	HideFloatAdRunnable(FloatAdsTimerTask floatAdsTimerTask) {
		this.timerTask = floatAdsTimerTask;
	}

	@Override
	public  native void run() ;
}
