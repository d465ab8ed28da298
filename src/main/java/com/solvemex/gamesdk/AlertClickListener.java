/*
 * Button handler for dialogs built by DepositsActivity.alert. Pressing the button finishes that
 * activity only when isFinish was true; otherwise only the dialog closes.
 */
package com.solvemex.gamesdk;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
    final DepositsActivity activity;
    private final boolean isFinish;

    AlertClickListener(final DepositsActivity activity, final boolean isFinish) {
        this.activity = activity;
        this.isFinish = isFinish;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (this.isFinish) {
            this.activity.finish();
        }
    }
}
