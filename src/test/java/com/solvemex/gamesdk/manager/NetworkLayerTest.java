/*
 * Tests the request layer against the test server. A conf_url answer is stored in the "cof"
 * preferences, and the request carries game_id 1001. A forged sign is refused with status 0.
 * Failed calls are written to DBManager_NetworkError. The next config call that reaches the server
 * uploads them to networkerror_url and empties the table.
 */
package com.solvemex.gamesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvemex.gamesdk.db.DBManager_NetworkError;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.WebUtil;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    Context app = RuntimeEnvironment.getApplication();

    @Test
    public void runtimeConfigFillsTheCofPreferences() throws Exception {
        GameServer server = TestSupport.server();
        UserManager manager = new UserManager(app, null);
        manager.parseCof(manager.getSdkRuntimeConf());

        SharedPreferences cof = app.getSharedPreferences("cof", Context.MODE_PRIVATE);
        assertEquals(server.conf.get("image"), cof.getString("image", null));
        assertEquals(server.conf.get("android_link"), cof.getString("android_link", null));
        // The default of 99 makes a missing lag fail; a stored lag must be -1, 0 or 1.
        assertTrue(Math.abs(cof.getLong("lag", 99)) <= 1);
        Map<String, String> request = server.received("conf_url").get(0);
        assertEquals("1001", request.get("game_id"));
    }

    @Test
    public void aRequestWithABadSignIsRefused() throws Exception {
        TestSupport.server();
        HashMap<String, Object> fields = UserManager.addCommon(app);
        // addCommon builds the normal fields, then the sign is overwritten with one that cannot
        // match them.
        fields.put("sign", "0123456789abcdef0123456789abcdef");
        String answer = new WebUtil().connectUrl(new PropertiesUtils().get(app, "conf_url"), fields);
        assertEquals(0, new JSONObject(answer).getInt("status"));
    }

    @Test
    public void aFailedCallIsLoggedThenUploadedByTheNextConfigCall() throws Exception {
        GameServer server = TestSupport.server();
        // Uploads from earlier tests on the same server are counted first, so only this test's
        // uploads are checked later.
        int uploaded = server.received("networkerror_url").size();
        GameServer.down = true;
        UserManager manager = new UserManager(app, null);
        // A config call returns null when the server fails, and one error row with ncode "500" is
        // logged.
        assertEquals(null, manager.getSdkRuntimeConf());
        DBManager_NetworkError db = new DBManager_NetworkError(app);
        assertEquals("500", db.queryErrors().get(0).ncode);
        // While the server still fails, the upload stops and only each config call's failure is added
        manager.getSdkRuntimeConf();
        manager.getSdkRuntimeConf();
        // 1 + 2 = 3: each failing config call adds one row, and no upload removes any while the
        // server is down.
        assertEquals(3, db.queryErrors().size());

        GameServer.down = false;
        manager.getSdkRuntimeConf();
        // Once the server answers, one config call uploads all three stored errors and clears the
        // table.
        assertTrue(db.queryErrors().isEmpty());
        Map<String, String> upload = server.received("networkerror_url").get(uploaded);
        assertEquals("conf_url", upload.get("naction"));
        // Exactly three uploads were added, and the first names conf_url as its naction.
        assertEquals(uploaded + 3, server.received("networkerror_url").size());
        assertFalse(server.received("conf_url").isEmpty());
    }
}
