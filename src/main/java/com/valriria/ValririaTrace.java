package com.valriria;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.solvemex.gamesdk.manager.UserManager;

import org.json.JSONObject;

import java.util.HashMap;

public class ValririaTrace {
    public static void send(final Context context, final String gameId, final String applyId){
        // Neither id may be null. An empty id only logs a warning and sends nothing.
        if(gameId.isEmpty() || applyId.isEmpty()){
            Log.w("ValririaTrace", "Please enter your id.");
            return;
        }

        if(connectable(context)) {
            // The request runs on its own thread so network work stays off the caller's thread.
            // Nothing is retried when offline.
            new Thread(new Runnable() {
                public void run() {
                    postTrace(context, gameId, applyId);
                }
            }).start();
        }else{
            Log.w("ValririaTrace", "Connection error.");
        }
    }

    private static boolean connectable(Context context) {
        boolean result = false ;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null NetworkInfo, which counts as not connectable.
        if (info != null) {
            result = info.isConnected();
        }
        return result ;
    }

    /**
     * Posts both ids to the trace URL of the settings (signed, with the device's common fields);
     * returns the answer's status and msg, or null when the call fails.
     */
    private static String[] postTrace(Context context, String gameId, String applyId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("gameid", gameId);
        map.put("applyid", applyId);
        JSONObject answer = new UserManager(context, null).postJSON("trace_url", map);
        return answer == null ? null : new String[] { answer.optString("status"), answer.optString("msg") };
    }
}
