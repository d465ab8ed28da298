/*
 * Starts a guest login request once the clause box is checked and no login is running, setting
 * isLogining so repeat taps are ignored.
 */
package com.solvemex.gamesdk;

import android.view.View;

class GuestLoginClickListener implements View.OnClickListener {
    final LoginProActivity activity;

    GuestLoginClickListener(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 游客登录
        if (activity.agreeClause() && !activity.isLogining) {
            activity.isLogining = true;
            activity.quickLoginRequest();
        }
    }
}
