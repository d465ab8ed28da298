package com.solvemex.gamesdk;

/**
 * Holds a reference to the activity for as long as this task is queued.
 */
class ShopTypeTask implements Runnable {
    final DepositsActivity activity;

    ShopTypeTask(final DepositsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
