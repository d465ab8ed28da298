/*
 * Single callback receiving a request code and a result Intent, like Android's activity-result
 * pair.
 */
package com.solvemex.gamesdk;

import android.content.Intent;

public interface ITopSDKEventsListener {
	void onEventDispatch(int requestCode, Intent resultIntent);
}
