/*
 * Confirm button of the exit screen. It finishes the screen, runs the normal game exit with the
 * activity's context, then notifies the callback registered through ExitActivity.exit if one was
 * set.
 */
package com.solvemex.gamesdk;

import android.view.View;

import com.solvemex.gamesdk.manager.OtherManager;

class ExitConfirmClickListener implements View.OnClickListener {
    final ExitActivity activity;

    ExitConfirmClickListener(final ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
        OtherManager.exitGameNormal(this.activity.context);
        if (ExitActivity.callback != null) {
            ExitActivity.callback.onExitEventDispatch();
        }
    }
}
