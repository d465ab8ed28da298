/*
 * Tests what the game activity reports about server, role and heartbeat. login() saves an account
 * user and runs the login success path, and last() finds the latest matching request the server
 * received. A server chosen before login is not saved. After login, the server, role and created
 * role are kept on the user and sent to server_url, role_url and createrole_url. Heartbeats report
 * "alive" with the screen size. Each test that logs in ends with exitGameNormal on the same
 * activity.
 */
package com.solvemex.gamesdk.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.User;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ServerRoleHeartbeatTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * A new UnityPlayerActivity is built for each test instance; its methods are the calls the
     * game itself makes.
     */
    UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /** A saved user, then the login success path. */
    void login(String userid) throws Exception {
        UserDeclare.saveUserToSP(app, new JSONObject().put("userid", userid).put("username", userid)
                .put("token", "t-" + userid).put("logintype", "account"));
        new OtherManager().LoginGame(game);
    }

    /** The last request of userid to the API of key with field = value, or null. */
    public static Map<String, String> last(GameServer server, String key, String userid, String field, String value) {
        // Scans every request and overwrites found on each match, so the last one wins; it returns
        // null if none match. userid and value must not be null, since equals is called on them.
        Map<String, String> found = null;
        for (Map<String, String> request : server.received(key)) {
            if (userid.equals(request.get("userid")) && value.equals(request.get(field))) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void serverAndRoleAreSavedForTheUserAndReported() throws Exception {
        GameServer server = TestSupport.server();
        // With no user set, SetServer must store nothing, so the serverid preference keeps its ""
        // default.
        UserDeclare.setUser(null);
        game.SetServer("1", "S1");
        assertEquals("", app.getSharedPreferences("serverid", 0).getString("serverid", ""));

        login("u9role");
        game.SetServer("1", "S1");
        game.SetRole("9", "Hero");
        game.OnCreateRole("9");
        // Clearing the cached user means the values checked next must come back through
        // getUser(app), not from the object just changed.
        UserDeclare.setUser(null);
        User user = UserDeclare.getUser(app);
        assertEquals("1 9 Hero", user.getServerid() + " " + user.getRoleid() + " " + user.getRolename());
        // The three reports go out in the background, so the test polls until all of them are on
        // the server.
        TestSupport.idleUntil(() -> last(server, "server_url", "u9role", "serverid", "1") != null
                && last(server, "role_url", "u9role", "rolename", "Hero") != null
                && last(server, "createrole_url", "u9role", "roleid", "9") != null);
        OtherManager.exitGameNormal(game);
    }

    @Test
    public void heartbeatsReportAliveWithTheScreenSizeAfterLogin() throws Exception {
        GameServer server = TestSupport.server();
        login("u9heart");
        TestSupport.idleUntil(() -> last(server, "heartbeat_url", "u9heart", "message", "alive") != null);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // The pixels field has the form width*height, with no spaces, taken from the app's display
        // metrics.
        assertEquals(dm.widthPixels + "*" + dm.heightPixels,
                last(server, "heartbeat_url", "u9heart", "message", "alive").get("pixels"));

        OtherManager.exitGameNormal(game);
    }
}
