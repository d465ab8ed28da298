package com.evlato.conversion;

import java.util.List;

/**
 * Runnable that holds the list given at construction for use in run().
 */
class TrackingReceiver$1 implements Runnable {
    private final List val$list;

    TrackingReceiver$1(List list) {
        this.val$list = list;
    }

    @Override
    public native void run();
}
