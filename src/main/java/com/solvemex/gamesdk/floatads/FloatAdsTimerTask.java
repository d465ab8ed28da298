/*
 * Timer task that FloatAdsManager runs every second to switch the ad between shown and hidden; it
 * posts each change to the main thread.
 */
package com.solvemex.gamesdk.floatads;

import java.util.TimerTask;

class FloatAdsTimerTask extends TimerTask {
	
	final FloatAdsManager manager;

	FloatAdsTimerTask(FloatAdsManager floatAdsManager) {
		this.manager = floatAdsManager;
	}

	/**
	 * Whether the last runnable posted showed the ad (true) or hid it.
	 */
	private boolean showing;

	/**
	 * 每秒一次：隐藏中过了间隔时间就显示下一个广告，显示中过了停留时间就隐藏
	 */
	@Override
	public void run() {
		// A paused or empty tick leaves lastSwitchTime as it is, so time spent paused counts
		// toward the next switch, which may then come on the first tick after resume.
		if (manager.isPause || manager.floatAdList.isEmpty()) {
			return;
		}
		int now = manager.getCurrentTime();
		// With interval 300 and maintain 60: the ad is hidden from t, shown at t+300 and hidden at
		// t+360.
		if (!showing && now - manager.lastSwitchTime >= manager.getFloatAdInterval()) {
			manager.show();
			manager.handler.post(new ShowFloatAdRunnable(this));
			showing = true;
			manager.lastSwitchTime = now;
		} else if (showing && now - manager.lastSwitchTime >= manager.getFloatAdMaintain()) {
			manager.handler.post(new HideFloatAdRunnable(this));
			showing = false;
			manager.lastSwitchTime = now;
		}
	}
}
