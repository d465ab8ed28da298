/*
 * Worker-thread body for InstallReceiver. It sends the receiver's referrer to ADSManager, then
 * logs it under the InstallReceiver tag; referrer is read from the receiver when run executes.
 */
package com.solvemex.gamesdk;

import android.content.Context;
import android.util.Log;

import com.solvemex.gamesdk.manager.ADSManager;

class ReferrerRunnable implements Runnable {
    final InstallReceiver receiver;
    private final Context context;

    ReferrerRunnable(final InstallReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        new ADSManager().submit(this.context, this.receiver.referrer);
        Log.d("InstallReceiver", "2 referrer: " + this.receiver.referrer);
    }
}
