/*
 * Turns each connectivity-change broadcast into a start request for OtopGameService with the
 * notices action. Other broadcasts are ignored, and the service itself checks whether a network is
 * actually up.
 */
package com.solvemex.gamesdk.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.solvemex.gamesdk.service.OtopGameService;

/**
 * 监听网络变化开启服务
 * 
 * @ClassName: OtopGameReceiver
 * 
 */
public class OtopGameReceiver extends BroadcastReceiver {
	/**
	 * Must equal the notices_filter string that OtopGameService compares against, or the service
	 * ignores the start.
	 */
	private static final String NOTICES_FILTER = "com.solvemex.gamesdk.service.NOTICES_FILTER";
	@Override
	public void onReceive(Context context, Intent intent) {
		// 网络变化时开启公告服务，服务自己检查是否有网络
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			context.startService(new Intent(context, OtopGameService.class).setAction(NOTICES_FILTER));
		}
	}

}
