package com.solvemex.gamesdk;

import com.solvemex.gamesdk.util.billing.IabResult;
import com.solvemex.gamesdk.util.billing.Purchase;

/**
 * Captures purchase and result at callback time, so they are still available when the handler runs
 * this later.
 */
class ConsumeFinishedRunnable implements Runnable {
    final ConsumeFinishedListener listener;
    private final Purchase purchase;
    private final IabResult result;

    ConsumeFinishedRunnable(final ConsumeFinishedListener listener, final Purchase purchase, final IabResult result) {
        this.listener = listener;
        this.purchase = purchase;
        this.result = result;
    }

    @Override
    public void run() {
    }
}
