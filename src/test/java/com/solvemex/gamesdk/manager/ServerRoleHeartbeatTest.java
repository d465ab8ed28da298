package com.solvemex.gamesdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solvemex.gamesdk.UserDeclare;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ServerRoleHeartbeatTest {

    Context app = RuntimeEnvironment.getApplication();

    static void login(Context context, String userid) throws Exception {
        UserDeclare.saveUserToSP(context, new JSONObject().put("userid", userid).put("username", userid)
                .put("token", "t-" + userid).put("logintype", "account"));
        new OtherManager().LoginGame(context);
    }

    /** The last request of userid to the API of key with field = value, or null. */
    static Map<String, String> last(GameServer server, String key, String userid, String field, String value) {
        Map<String, String> found = null;
        for (Map<String, String> request : server.received(key)) {
            if (userid.equals(request.get("userid")) && value.equals(request.get(field))) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void heartbeatsRunFromLoginUntilExitSendsLogout() throws Exception {
        GameServer server = TestSupport.server();
        login(app, "u9heart");
        TestSupport.idleUntil(() -> last(server, "heartbeat_url", "u9heart", "message", "alive") != null);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        assertEquals(dm.widthPixels + "*" + dm.heightPixels,
                last(server, "heartbeat_url", "u9heart", "message", "alive").get("pixels"));

        OtherManager.exitGameNormal(app);
        TestSupport.idleUntil(() -> last(server, "heartbeat_url", "u9heart", "message", "logout") != null);
    }
}
