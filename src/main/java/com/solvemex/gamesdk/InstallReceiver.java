/*
 * Broadcast receiver that takes the referrer extra from the incoming intent and passes it to
 * ReferrerRunnable, which submits it through ADSManager.
 */
package com.solvemex.gamesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    private static final String TAG = "InstallReceiver";
    String referrer;
    public String postBackUrl = "";
    public String deviceId = "0";
    public String androidId = "0";
    public String gaid = "";
    public String ate = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        referrer = intent.getStringExtra("referrer");
        // onReceive runs on the main thread, so the network submit is moved to a new thread.
        new Thread(new ReferrerRunnable(this, context)).start();
    }
}
