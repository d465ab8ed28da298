package com.solvemex.gamesdk;

import android.view.View;

class LoginProClickListener4 implements View.OnClickListener {
    /**
     * Kept so the click handler can act on this login screen.
     */
    final LoginProActivity activity;

    LoginProClickListener4(LoginProActivity activity) {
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
