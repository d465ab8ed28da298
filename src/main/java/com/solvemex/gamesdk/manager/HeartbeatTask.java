/*
 * Timer task scheduled by HeartManager.startHeartbeat; each run sends an "alive" heartbeat with
 * the manager's stored context, and the network call itself goes out on its own thread.
 */
package com.solvemex.gamesdk.manager;

import com.solvemex.gamesdk.util.Print;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

    final HeartManager heartManager;

    HeartbeatTask(HeartManager heartManager) {
        this.heartManager = heartManager;
    }

    @Override
    public void run() {
        Print.out("执行了一次计时任务");
        heartManager.sendMessage("alive",heartManager.context);

    }

}
