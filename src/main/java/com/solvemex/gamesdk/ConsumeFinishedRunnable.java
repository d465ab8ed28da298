/*
 * Runs on the activity's handler after a consume attempt. On success it submits the activity's
 * current mOrder, not the purchase passed in, as a billing order. On failure it shows an alert
 * that leaves the activity open.
 */
package com.solvemex.gamesdk;

import com.solvemex.gamesdk.util.billing.IabResult;
import com.solvemex.gamesdk.util.billing.Purchase;

class ConsumeFinishedRunnable implements Runnable {
    final ConsumeFinishedListener listener;
    private final Purchase purchase;
    private final IabResult result;

    ConsumeFinishedRunnable(final ConsumeFinishedListener listener, final Purchase purchase, final IabResult result) {
        this.listener = listener;
        this.purchase = purchase;
        this.result = result;
    }

    /**
     * 消耗成功后提交订单；失败时提示，订单仍保存在掉单表中
     */
    @Override
    public void run() {
        if (this.result.isSuccess()) {
            new OrderSubmitRunnable(this).run();
        } else {
            this.listener.activity.complain("商品消耗失败 " + this.result.getMessage(), false);
        }
    }
}
