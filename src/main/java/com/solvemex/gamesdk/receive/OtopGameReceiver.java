package com.solvemex.gamesdk.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听网络变化开启服务
 * 
 * @ClassName: OtopGameReceiver
 * 
 */
public class OtopGameReceiver extends BroadcastReceiver {
	/**
	 * Same action string that OtopGameService checks in onStart; keep the two in sync.
	 */
	private static final String NOTICES_FILTER = "com.solvemex.gamesdk.service.NOTICES_FILTER";
	String notify = "android.net.conn.CONNECTIVITY_CHANGE";
	@Override
	public native void onReceive(Context context, Intent intent);

}
