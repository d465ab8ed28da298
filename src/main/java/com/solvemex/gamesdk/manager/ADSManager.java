package com.solvemex.gamesdk.manager;

import android.content.Context;

public class ADSManager {

    /**
     * Implemented natively and returns nothing, so callers get no result back.
     */
    public native void submit(Context context, String json);

}
