/*
 * After a successful consume, submits the activity's current mOrder as a billing order (action
 * "0"). The outcome comes back as an alert through mHandler.
 */
package com.solvemex.gamesdk;

class OrderSubmitRunnable implements Runnable {
    final ConsumeFinishedRunnable runnable;

    OrderSubmitRunnable(final ConsumeFinishedRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        DepositsActivity.submitOrder(runnable.listener.activity.context, runnable.listener.activity.mOrder, "0", runnable.listener.activity.mHandler);
    }
}
