/*
 * Receives the billing helper's consume result and reposts it to DepositsActivity's mHandler. That
 * way ConsumeFinishedRunnable reads the result and the activity's mOrder on the handler's thread.
 */
package com.solvemex.gamesdk;

import com.solvemex.gamesdk.util.billing.IabHelper;
import com.solvemex.gamesdk.util.billing.IabResult;
import com.solvemex.gamesdk.util.billing.Purchase;

class ConsumeFinishedListener implements IabHelper.OnConsumeFinishedListener {
    final DepositsActivity activity;

    ConsumeFinishedListener(final DepositsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsumeFinished(final Purchase purchase, final IabResult result) {
        this.activity.mHandler.post(new ConsumeFinishedRunnable(this, purchase, result));
    }
}
