/*
 * Starts a Facebook login asking only for public_profile once the clause box is checked and no
 * login is running; setting isLogining first blocks repeat taps until something clears it.
 */
package com.solvemex.gamesdk;

import android.view.View;

import com.facebook.login.LoginManager;

import java.util.Arrays;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginProActivity activity;

    FacebookLoginClickListener(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Facebook 登录：结果回到 LoginProActivity 注册的回调
        if (activity.agreeClause() && !activity.isLogining) {
            activity.isLogining = true;
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
        }
    }
}
