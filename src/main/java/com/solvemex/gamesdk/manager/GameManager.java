package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.os.Handler;

import com.solvemex.gamesdk.entity.Advertisement;
import com.solvemex.gamesdk.entity.RecommendGame;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import java.util.ArrayList;
import java.util.HashMap;

public class GameManager {

    Context mContext;
    Handler mHandler;
    PropertiesUtils mProperties = new PropertiesUtils();

    Runnable mRunnable;

    public static final String GAME_LIST = "gameList";
    public static final String NEXT = "next";

    public native HashMap<String, Object> getGameList(int page, int recommend);

    public native ArrayList<Advertisement> getAdList();

    public native RecommendGame getGameDetail(String gameId);

    public GameManager(final Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // Shows the no-network toast. The message is looked up by resource name each time it runs,
        // so a missing string fails only then, not at construction.
        mRunnable = new Runnable() {

            @Override
            public void run() {

                Toasts.makeText(
                        context,
                        context.getString(RHelper.getStringResIDByName(context,
                                "p7725_sdk_text_no_net")));

            }
        };
    }

}
