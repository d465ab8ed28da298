// Stand-in for the Facebook SDK, written for this project: no network, answers come from
// the data in FacebookSdk.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle params;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle params,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.params = params;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken,
                                            final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    /** Answers later on the main looper. */
    public GraphRequestAsyncTask executeAsync() {
        // Nothing goes over the network: the answer is built from the fixed data in FacebookSdk,
        // where the SDK sends a real request on a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = answer();
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
        return new GraphRequestAsyncTask();
    }

    private GraphResponse answer() {
        // Only the held account's own token passes; any other gives an error response here, where
        // the SDK leaves that check to the server.
        if (accessToken == null
                || !FacebookSdk.ACCOUNT_TOKEN.equals(accessToken.getToken())
                || !FacebookSdk.ACCOUNT_ID.equals(accessToken.getUserId())) {
            return error("Invalid OAuth access token.");
        }
        if (httpMethod != null && httpMethod != HttpMethod.GET) {
            return error("Unsupported method: " + httpMethod);
        }
        String path = graphPath == null ? "" : graphPath;
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        try {
            // Only GET on these four paths is answered; any other path gives an error response.
            switch (path) {
                case "/me":
                    return ok(new JSONObject()
                            .put("id", FacebookSdk.ACCOUNT_ID)
                            .put("name", FacebookSdk.ACCOUNT_NAME));
                case "/me/ids_for_business":
                    JSONObject app = new JSONObject().put("name", "game").put("id", "1");
                    JSONObject entry = new JSONObject().put("id", FacebookSdk.ACCOUNT_ID).put("app", app);
                    return ok(new JSONObject().put("data", new JSONArray().put(entry)));
                case "/me/friends":
                    return ok(new JSONObject().put("data", list(FacebookSdk.GAME_FRIENDS)));
                case "/me/invitable_friends":
                    return ok(new JSONObject().put("data", list(FacebookSdk.INVITABLE_FRIENDS)));
                default:
                    return error("Unknown path: " + graphPath);
            }
        } catch (JSONException e) {
            return error(e.getMessage());
        }
    }

    /** Copies of the entries, at most "limit" of them when that parameter is given. */
    private JSONArray list(List<JSONObject> friends) throws JSONException {
        int count = friends.size();
        if (params != null && params.containsKey("limit")) {
            int limit = params.getInt("limit");
            if (limit >= 0 && limit < count) {
                count = limit;
            }
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < count; i++) {
            array.put(new JSONObject(friends.get(i).toString()));
        }
        return array;
    }

    private static GraphResponse ok(JSONObject json) {
        return new GraphResponse(json, null);
    }

    private static GraphResponse error(String message) {
        return new GraphResponse(null, new GraphResponse.Error(message));
    }
}
