/*
 * Checks the exit screen that the game opens from ExitGame. In the first test, a server config and
 * a logged-in user are loaded, so the screen shows a picture that opens the configured
 * android_link. Confirming finishes both the exit screen and the game, and sends a logout
 * heartbeat. The second test loads no config, so tapping the picture starts nothing, and closing
 * keeps the game running.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.ServerRoleHeartbeatTest;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * A new game activity is built for each test, since JUnit creates a new instance of the class
     * for every test method.
     */
    UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

    /** The game's ExitGame, then the exit screen it starts. */
    ExitActivity exitScreen() {
        game.ExitGame();
        // Builds the screen from the intent that ExitGame queued on the game.
        return Robolectric.buildActivity(ExitActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    ImageView picture(ExitActivity exit) {
        return exit.findViewById(RHelper.getIdResIDByName(app, "iv_exit_image"));
    }

    @Test
    public void exitShowsTheConfigsPictureOpensItsLinkAndExitsTheGame() throws Exception {
        GameServer server = TestSupport.server();
        UserManager manager = new UserManager(app, null);
        // Without this config the exit screen has no picture or link to show.
        manager.parseCof(manager.getSdkRuntimeConf());
        UserDeclare.saveUserToSP(app, new JSONObject().put("userid", "u9exit").put("username", "u9exit")
                .put("token", "t9").put("logintype", "account"));
        // The saved user is logged into the game session; the logout heartbeat checked at the end
        // is looked up by this user id.
        new OtherManager().LoginGame(game);

        ExitActivity exit = exitScreen();
        TestSupport.idleUntil(() -> picture(exit).getDrawable() != null);
        picture(exit).performClick();
        assertEquals(server.conf.get("android_link"), shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(RHelper.getIdResIDByName(app, "tv_exit_confirm")).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(game.isFinishing());
        // Waits for a heartbeat_url form for u9exit whose message is logout.
        TestSupport.idleUntil(() -> ServerRoleHeartbeatTest.last(server, "heartbeat_url", "u9exit", "message", "logout") != null);
    }

    /**
     * No server is started and no config is loaded, so the picture has no link.
     */
    @Test
    public void closeKeepsTheGameAndAPictureWithoutLinkDoesNothing() {
        ExitActivity exit = exitScreen();
        picture(exit).performClick();
        assertNull(shadowOf(exit).getNextStartedActivity());
        exit.findViewById(RHelper.getIdResIDByName(app, "iv_exit_close")).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(game.isFinishing());
    }
}
