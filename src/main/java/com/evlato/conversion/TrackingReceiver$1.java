package com.evlato.conversion;

import android.content.Context;
import android.util.Log;

import com.solvemex.gamesdk.manager.UserManager;

import java.util.HashMap;
import java.util.List;

/**
 * Runnable that holds the list given at construction for use in run().
 */
class TrackingReceiver$1 implements Runnable {
    private final Context context;
    private final List val$list;

    TrackingReceiver$1(Context context, List list) {
        this.context = context;
        this.val$list = list;
    }

    /**
     * Posts the name/value pairs of the list to the conversion URL of the settings.
     */
    @Override
    public void run() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (Object pair : val$list) {
            map.put(((String[]) pair)[0], ((String[]) pair)[1]);
        }
        Log.d("TrackingReceiver", "sent: " + new UserManager(context, null).post("conversion_url", map));
    }
}
