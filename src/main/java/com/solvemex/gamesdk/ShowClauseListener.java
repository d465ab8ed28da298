/*
 * When its clause button is tapped, logs the click and opens the terms screen from the login
 * chooser.
 */
package com.solvemex.gamesdk;

import android.view.View;

import com.solvemex.gamesdk.util.Print;

class ShowClauseListener implements View.OnClickListener {
    final LoginProActivity activity;

    ShowClauseListener(LoginProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Print.out("click clause");
        ClauseActivity.showClause(activity);
    }
}
