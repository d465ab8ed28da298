/*
 * Fetches the game list, the advertisement list and game details from endpoints named by property
 * keys, turning each answer's "data" field into RecommendGame or Advertisement objects. All three
 * go through the private post. When the device is offline, post hands the no-network toast
 * runnable to the handler given to the constructor and returns null. Answers whose status is not 1
 * are also reported as null. The handler must be non-null, because post uses it without a check.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.os.Handler;

import com.solvemex.gamesdk.entity.Advertisement;
import com.solvemex.gamesdk.entity.RecommendGame;
import com.solvemex.gamesdk.util.CheckNetUtils;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class GameManager {

    Context mContext;
    Handler mHandler;
    PropertiesUtils mProperties = new PropertiesUtils();

    Runnable mRunnable;

    public static final String GAME_LIST = "gameList";
    public static final String NEXT = "next";

    /**
     * 游戏列表的一页：GAME_LIST 为 RecommendGame 列表，NEXT 为是否还有下一页；失败时为 null
     */
    public HashMap<String, Object> getGameList(int page, int recommend) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("page", page);
        map.put("recommend", recommend);
        JSONObject json = post("game_list_url", map);
        if (json == null) {
            return null;
        }
        ArrayList<RecommendGame> games = new ArrayList<RecommendGame>();
        JSONArray data = json.optJSONArray("data");
        // A missing or non-array "data" gives an empty list, not null, so null from this method
        // means only that the request failed.
        for (int i = 0; data != null && i < data.length(); i++) {
            games.add(new RecommendGame(data.optJSONObject(i)));
        }
        HashMap<String, Object> result = new HashMap<String, Object>();
        result.put(GAME_LIST, games);
        // The server sends next as 1 when another page exists; a missing field reads as 0, so NEXT
        // is false.
        result.put(NEXT, json.optInt("next") == 1);
        return result;
    }

    /**
     * 广告列表；失败时为 null
     */
    public ArrayList<Advertisement> getAdList() {
        JSONObject json = post("ad_list_url", new HashMap<String, Object>());
        if (json == null) {
            return null;
        }
        ArrayList<Advertisement> ads = new ArrayList<Advertisement>();
        JSONArray data = json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            ads.add(new Advertisement(data.optJSONObject(i)));
        }
        return ads;
    }

    /**
     * 游戏详情，gameId 为游戏的 alias；失败时为 null
     */
    public RecommendGame getGameDetail(String gameId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", gameId);
        JSONObject json = post("game_detail_url", map);
        // If the answer has no "data" object, optJSONObject gives null and that null is what the
        // RecommendGame constructor receives.
        return json == null ? null : new RecommendGame(json.optJSONObject("data"));
    }

    /**
     * 没有网络时经 mHandler 提示；服务器拒绝时为 null
     */
    private JSONObject post(String key, HashMap<String, Object> map) {
        if (!CheckNetUtils.isNetworkConnected(mContext)) {
            mHandler.post(mRunnable);
            return null;
        }
        // The UserManager gets no handler, so its own offline check would not toast; the check
        // above already covers that case here.
        JSONObject json = new UserManager(mContext, null).postJSON(key, map);
        // For example, {"status":0,"msg":"..."} becomes null, the same result as a network
        // failure, so callers cannot tell the two apart.
        return json == null || json.optInt("status") != 1 ? null : json;
    }

    public GameManager(final Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        // The runnable captures the context and looks up the no-network text by resource name each
        // time it runs, on the handler's thread.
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
