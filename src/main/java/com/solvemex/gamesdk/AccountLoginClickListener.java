/*
 * Once the clause is agreed and account login is enabled, opens LoginActivity with the chooser's
 * stored result code and callback, then closes the chooser.
 */
package com.solvemex.gamesdk;

import android.view.View;

class AccountLoginClickListener implements View.OnClickListener {
    final LoginProActivity activity;

    AccountLoginClickListener(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 帐号登录：打开帐号页面，结果由同一监听交给游戏
        if (activity.agreeClause() && activity.isEnable7725Login) {
            LoginActivity.login(LoginProActivity.resultCode, LoginProActivity.lastCallBack, activity);
            activity.finish();
        }
    }
}
