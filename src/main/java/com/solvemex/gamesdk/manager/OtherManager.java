/*
 * Session helpers for the game: starting a session after login, ending it normally, and two small
 * preference flags. LoginGame needs a logged-in user; it stores that user's name, starts the
 * full-screen ads and the floating window, and then begins the heartbeat. exitGameNormal first
 * stops the heartbeat, which checks login status and sends logout. Only then does it send the
 * finish broadcast and clear the cached users and the Facebook token.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.AccessToken;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.floats.FloatManager;
import com.solvemex.gamesdk.fullscreenads.FullscreenAdsManager;
import com.solvemex.gamesdk.util.Print;

public class OtherManager {
    /**
     * 发送结束广播
     */
    public static void sendFinishBroadcast(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            //广播Action
            intent.setAction("com.xunle.action.broadcast");
            context.sendBroadcast(intent);
        }
    }


    public static void setAuto(Context context, boolean flag) {
        if (context != null) {
            // The file and the key share the name "isauto".
            SharedPreferences settings = context.getSharedPreferences("isauto", Context.MODE_PRIVATE);
            // commit writes synchronously; the value is read back at once only for the log line.
            settings.edit().putBoolean("isauto", flag).commit();
            Print.out("isauto：" + settings.getBoolean("isauto", false));
        }
    }

    private static void logoutFacebook() {
        Print.out("FB onClickLogout");
        // Clearing the SDK's current token ends the Facebook session locally; no server call is
        // made here.
        AccessToken.setCurrentAccessToken(null);
    }

    public static boolean isAuto(Context context) {
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences(
                    "isauto", Context.MODE_PRIVATE);
            // Defaults to false when the flag was never set or no context is given.
            return settings.getBoolean("isauto", false);
        } else {
            return false;
        }
    }

    /**
     * 正常退出游戏：停止心跳并向服务器报 "logout"，发送结束广播，清除本次会话缓存的用户（本机记录保留）和 FB 登录
     */
    public static void exitGameNormal(Context context) {
        // Must come before the users are cleared below, because sendMessage only reports logout
        // while UserDeclare still reports a login.
        HeartManager.getHeartManager(context).stopHeartbeat(context);
        sendFinishBroadcast(context);
        UserDeclare.setUser(null);
        UserManager.currentP7725User = null;
        logoutFacebook();
    }

    /**
     * 登录成功后（主线程）开始本次会话：记住当前用户名，开启登录后的服务。
     * @return 1 已开始，0 没有登录用户
     */
    public int LoginGame(Context context) {
        User user = UserDeclare.getUser(context);
        if (user == null) {
            // Returns before any service is started, so with no user nothing is initialised.
            return 0;
        }
        rememberCurrentUserName(context, user.getUsername());
        FullscreenAdsManager.init(context);
        FullscreenAdsManager.instance().show(context);
        FloatManager.init(context, 0);
        HeartManager.getHeartManager(context).startHeartbeat();
        return 1;
    }

    /**
     * 记住当前登录的用户名（UserManager.getCurrentName 读出）
     */
    public static void rememberCurrentUserName(Context context, String name) {
        // Like "isauto", the file and the key share one name, "autoname"; commit writes
        // synchronously before the method returns.
        context.getSharedPreferences("autoname", Context.MODE_PRIVATE).edit().putString("autoname", name).commit();
    }
}
