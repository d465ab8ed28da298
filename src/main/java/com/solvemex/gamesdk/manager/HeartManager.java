package com.solvemex.gamesdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.util.Print;

import java.util.HashMap;
import java.util.Timer;

public class HeartManager {
    private HeartManager(Context context){
        this.context = context;
    }
    private static HeartManager heartManager;
    Context context;
    private Timer timer;
    /**
     * The first Context passed is kept for the life of the process; later calls ignore their
     * argument.
     */
    public static HeartManager getHeartManager(Context context){
        if(heartManager==null){
            heartManager = new HeartManager(context);
        }
        return heartManager;
    }

    public native void startHeartbeat();

    public static native HashMap<String, Object> getClockTime(Context context)
            throws Exception;

    /**
     * Sends "logout" before cancelling; timer may be null, and then only the message goes out.
     */
    public void stopHeartbeat(Context context) {
        sendMessage("logout",context);
        if (timer != null) {
            Print.out("心跳计时结束");
            timer.cancel();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void sendMessage( String data , Context context){
        // Nothing is sent unless a user is logged in; each send runs on a new thread.
        if(UserDeclare.isLogin(context)){
            new Thread(new Runnable() {
                @Override
                public native void run();
            }).start();
        }
    }

    private String getPixels(){
        StringBuffer pixels;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (dm != null) {
            pixels = new StringBuffer();
            pixels.append(dm.widthPixels).append("*")
                    .append(dm.heightPixels);

            return pixels.toString();
        }
        return null;

    }

}
