/*
 * Handles an incoming broadcast that carries attribution data. When the device is online, the
 * referrer extra or the query of the intent's URI is split into name/value pairs. A background
 * thread then posts the pairs through UserManager under the "conversion_url" setting.
 */
package com.evlato.conversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.solvemex.gamesdk.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TrackingReceiver extends BroadcastReceiver {
    private static final String TAG = "TrackingReceiver";

    /**
     * Returns true only when an active network reports itself connected. Any exception leaves the
     * result false, including the one raised when no network is active and getActiveNetworkInfo
     * gives null.
     */
    private static boolean isConnected(Context context) {
        boolean status = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                status = networkInfo.isConnected();
            }

        } catch (Exception e) {
            status = false;
            Log.e(TAG, "Internet connection not available");
        }
        return status;
    }

    /**
     * Reads the install referrer, or the campaign data of the intent's link, and sends it when
     * connected; nothing is sent or kept when offline.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!isConnected(context)) {
            return;
        }
        // The "referrer" extra takes priority, and the URI query is read only when that extra is
        // absent, so an intent with both sends just the referrer.
        String data = intent.getStringExtra("referrer");
        if (data == null && intent.getData() != null) {
            data = intent.getData().getQuery();
        }
        if (data != null) {
            sendData(context, data);
        }
    }

    /**
     * Splits "utm_source=a&utm_campaign=b" into name/value pairs and posts them on a new thread.
     */
    private static void sendData(Context context, String parseData) {
        // Prefixing "?" makes the whole string parse as a query: "utm_source=a&utm_campaign=b"
        // yields the names utm_source and utm_campaign, and a repeated name keeps only its first
        // value.
        Uri uri = Uri.parse("?" + parseData);
        List<String[]> list = new ArrayList<String[]>();
        for (String name : uri.getQueryParameterNames()) {
            list.add(new String[] { name, uri.getQueryParameter(name) });
        }
        // onReceive runs on the main thread, so the post happens on its own thread and the
        // receiver returns without waiting for the result.
        new Thread(new ConversionSender(context, list)).start();
    }

    private static class ConversionSender implements Runnable {
        private final Context context;
        private final List<String[]> list;

        ConversionSender(Context context, List<String[]> list) {
            this.context = context;
            this.list = list;
        }

        /**
         * Posts the name/value pairs of the list to the conversion URL of the settings.
         */
        @Override
        public void run() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            for (String[] pair : list) {
                map.put(pair[0], pair[1]);
            }
            Log.d(TAG, "sent: " + new UserManager(context, null).post("conversion_url", map));
        }
    }
}
