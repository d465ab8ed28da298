/*
 * Close icon handler on the exit screen. It finishes ExitActivity without running the game exit or
 * calling the exit callback.
 */
package com.solvemex.gamesdk;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ExitActivity activity;

    CloseClickListener(final ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
