package com.evlato.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class TrackingReceiver extends BroadcastReceiver {
    private static final String TAG = "TrackingReceiver";

    /**
     * Returns false when there is no manager or when any call fails.
     */
    private static boolean isConnected(Context context) {
        boolean status = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                // With no active network, getActiveNetworkInfo returns null. The resulting
                // exception is caught below, so the method returns false.
                status = networkInfo.isConnected();
            }

        } catch (Exception e) {
            status = false;
            Log.e(TAG, "Internet connection not available");
        }
        return status;
    }

    @Override
    public native void onReceive(Context context, Intent intent);

    private native static void sendData(Context context, String parseData);
}
