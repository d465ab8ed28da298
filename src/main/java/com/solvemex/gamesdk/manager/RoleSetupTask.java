package com.solvemex.gamesdk.manager;

import android.content.Context;

class RoleSetupTask implements Runnable {

    private final Context context;

    RoleSetupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Calls the one-argument native setRole overload, without role id or name.
        UserManager.setRole(context);
    }

}
