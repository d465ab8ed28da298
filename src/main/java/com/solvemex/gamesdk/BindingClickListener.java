package com.solvemex.gamesdk;

import android.view.View;

import com.solvemex.gamesdk.entity.User;

/**
 * flag and user are fixed when showBindingView builds this listener.
 */
class BindingClickListener implements View.OnClickListener {
    final DepositsActivity activity;
    private final String flag;
    private final User user;

    BindingClickListener(final DepositsActivity activity, final String flag, final User user) {
        this.activity = activity;
        this.flag = flag;
        this.user = user;
    }

    @Override
    public void onClick(final View v) {
    }
}
