/*
 * Keeps one process-wide HeartManager that reports the player's presence to the server. A Timer
 * runs HeartbeatTask, which sends "alive" at once and then every minute; stopping sends "logout"
 * before cancelling the timer. Each report runs on a new thread and is sent only while UserDeclare
 * says a user is logged in. It carries the message, the screen size and the local time through
 * UserManager.heartbeatReporting. A separate static fetchNotices pulls notice settings from the
 * server and saves them.
 */
package com.solvemex.gamesdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.Note;
import com.solvemex.gamesdk.entity.Notices;
import com.solvemex.gamesdk.service.OtopGameService;
import com.solvemex.gamesdk.util.Print;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;

public class HeartManager {
    private HeartManager(Context context){
        this.context = context;
    }
    private static HeartManager heartManager;
    Context context;
    private Timer timer;
    public static HeartManager getHeartManager(Context context){
        // The first caller's context is kept for the singleton's whole life; contexts passed in
        // later calls are ignored.
        if(heartManager==null){
            heartManager = new HeartManager(context);
        }
        return heartManager;
    }

    /** 心跳周期（毫秒） */
    private static final long PERIOD = 60 * 1000;

    /**
     * 登录成功后开始心跳：立即报一次 "alive"，之后每个周期一次；再次开始时先停掉旧的计时
     */
    public void startHeartbeat() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // A delay of 0 sends the first alive report at once; the Timer thread then repeats every
        // PERIOD, that is every 60000 ms.
        timer.schedule(new HeartbeatTask(this), 0, PERIOD);
    }

    /**
     * 向服务器取公告设置，存入本机（Notices.newInstance 读出）；失败时为 null
     */
    public static HashMap<String, Object> fetchNotices(Context context)
            throws Exception {
        JSONObject json = new UserManager(context, null).postJSON(OtopGameService.URL, new HashMap<String, Object>());
        if (json == null || json.optInt("status") != 1) {
            return null;
        }
        // getJSONObject throws if data is absent, and fetchNotices lets that exception escape
        // through its throws clause instead of returning null.
        JSONObject data = json.getJSONObject("data");
        Notices.save(context, data);
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Copies each top-level entry of data into the map; nested objects stay as JSONObject
        // values.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, data.get(key));
        }
        return map;
    }

    public void stopHeartbeat(Context context) {
        // logout is reported before the timer is cancelled. Because sendMessage checks login
        // status synchronously, it goes out only if a user is still logged in at this moment.
        sendMessage("logout",context);
        if (timer != null) {
            Print.out("心跳计时结束");
            timer.cancel();
        }
    }

    @SuppressLint("SimpleDateFormat")
    public void sendMessage( String data , Context context){
        // The login check runs on the caller's thread; only the report itself moves to a new
        // thread, since it performs network I/O.
        if(UserDeclare.isLogin(context)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Note note = new Note();
                    note.message = data;
                    note.pixels = getPixels();
                    // A new formatter is built for each report, so concurrent report threads share
                    // none; the pattern gives local 24-hour time as year-month-day
                    // hours:minutes:seconds.
                    note.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    new UserManager(context, null).heartbeatReporting(note);
                }
            }).start();
        }
    }

    private String getPixels(){
        StringBuffer pixels;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        if (dm != null) {
            pixels = new StringBuffer();
            // Width comes first, then height, so a 1080 by 1920 display yields "1080*1920";
            // without display metrics the field is sent as null.
            pixels.append(dm.widthPixels).append("*")
                    .append(dm.heightPixels);

            return pixels.toString();
        }
        return null;

    }

}
