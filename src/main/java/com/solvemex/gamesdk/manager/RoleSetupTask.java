package com.solvemex.gamesdk.manager;

import android.content.Context;

class RoleSetupTask implements Runnable {

    private final Context context;

    RoleSetupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Calls the one-argument setRole overload (the report), which reads the saved role id and name.
        UserManager.setRole(context);
    }

}
