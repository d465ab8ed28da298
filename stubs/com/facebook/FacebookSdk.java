// Stand-in for the Facebook SDK, written for this project: no network, answers come from
// the data held below.
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The one account and the friends lists the stand-in answers from.
 */
public final class FacebookSdk {

    public static final String ACCOUNT_ID = "1000001";
    public static final String ACCOUNT_NAME = "Facebook Tester";
    public static final String ACCOUNT_TOKEN = "stand-in-token-1000001";

    /** Friends who also play the game ("/me/friends"). */
    public static final List<JSONObject> GAME_FRIENDS = Collections.unmodifiableList(Arrays.asList(
            friend("2000001", "Game Friend One"),
            friend("2000002", "Game Friend Two")));

    /** Friends who can be invited ("/me/invitable_friends"). */
    public static final List<JSONObject> INVITABLE_FRIENDS = Collections.unmodifiableList(Arrays.asList(
            friend("3000001", "Invitable Friend One"),
            friend("3000002", "Invitable Friend Two"),
            friend("3000003", "Invitable Friend Three")));

    private FacebookSdk() {
    }

    private static JSONObject friend(String id, String name) {
        try {
            JSONObject data = new JSONObject().put("url", "https://picture.invalid/" + id + ".jpg");
            return new JSONObject()
                    .put("id", id)
                    .put("name", name)
                    .put("picture", new JSONObject().put("data", data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
