package com.solvemex.gamesdk.manager;

import android.content.Context;

class ServerSetupTask implements Runnable {

    private final Context context;

    ServerSetupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Calls the one-argument overload (the report), not the public two-argument setServer.
        UserManager.setServer(context);
    }

}
