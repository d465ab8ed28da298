package com.solvemex.gamesdk;

/**
 * Holds its ShopTypeTask, and through it the activity, for as long as it is queued.
 */
class ShopTypeTaskRunnable implements Runnable {
    final ShopTypeTask task;

    ShopTypeTaskRunnable(final ShopTypeTask task) {
        this.task = task;
    }

    @Override
    public void run() {
    }
}
