/*
 * Loads the float ad config off the main thread; FloatAdsManager.init starts it on a new Thread.
 */
package com.solvemex.gamesdk.floatads;

class FloatAdsConfLoader implements Runnable {
	@Override
	public void run() {
		FloatAdsManager.instance().getFloatAdsConf();
	}
}
