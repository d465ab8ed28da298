package com.solvemex.gamesdk;

import android.view.View;

class LoginProClickListener2 implements View.OnClickListener {
    /**
     * Kept so the click handler can act on this login screen.
     */
    final LoginProActivity activity;

    LoginProClickListener2(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public native void onClick(View v);
}
