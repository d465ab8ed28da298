/*
 * Button of the login-first dialog shown when no user is signed in. It closes the dialog, opens
 * LoginActivity and finishes the deposit screen, so the caller receives RESULT_OK.
 */
package com.solvemex.gamesdk;

import android.content.DialogInterface;
import android.content.Intent;

class LoginRedirectClickListener implements DialogInterface.OnClickListener {
    final DepositsActivity activity;

    LoginRedirectClickListener(final DepositsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final Intent intent = new Intent(this.activity.context, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
