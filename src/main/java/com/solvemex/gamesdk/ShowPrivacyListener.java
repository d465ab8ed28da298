/*
 * When its privacy button is tapped, logs the click and opens the privacy screen from the login
 * chooser.
 */
package com.solvemex.gamesdk;

import android.view.View;

import com.solvemex.gamesdk.util.Print;

class ShowPrivacyListener implements View.OnClickListener {
    final LoginProActivity activity;

    ShowPrivacyListener(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Print.out("click privacy");
        ClauseActivity.showPrivacy(activity);
    }
}
