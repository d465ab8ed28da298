/*
 * Tests the entry screen: guest login, Facebook login, and the clause and privacy pages. open
 * builds a game, calls Login, and builds the entry screen from the queued intent. tap clicks a
 * view by its id name and is also used by the other login tests. logIn ticks the clause, taps a
 * button, waits for the screen to finish, and checks that the game received LoginCallback with the
 * saved user id.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.unity3d.player.UnityPlayer;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginProActivityTest {

    final Context app = RuntimeEnvironment.getApplication();

    /** The game starts and calls Login: the entry screen it opens. */
    static LoginProActivity open() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        game.Login();
        return Robolectric.buildActivity(LoginProActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    static void tap(Activity activity, String id) {
        activity.findViewById(RHelper.getIdResIDByName(activity, id)).performClick();
    }

    /** Ticks the clause, taps the login button, waits until the screen closes: the user id the game got. */
    String logIn(String button) throws Exception {
        LoginProActivity pro = open();
        tap(pro, "chck_agree_clause");
        tap(pro, button);
        TestSupport.idleUntil(pro::isFinishing);
        String id = UserDeclare.getUser(app).getUserid();
        assertEquals("IdPlaySDKBrige.LoginCallback(" + id + ")", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
        return id;
    }

    @Test
    public void guestLoginNeedsTheClauseThenKeepsTheDevicesAccount() throws Exception {
        GameServer server = TestSupport.server();
        LoginProActivity pro = open();
        tap(pro, "btn_to_quick_login");
        // Without the clause ticked, the screen only shows the agree-clause toast and stays open.
        assertEquals(app.getString(RHelper.getStringResIDByName(app, "p7725_sdk_text_agree_clause")), ShadowToast.getTextOfLatestToast());
        assertFalse(pro.isFinishing());

        String id = logIn("btn_to_quick_login");
        assertEquals("quick", UserDeclare.getUser(app).getLogintype());
        // The second guest login returns the same id; its quick_login_url form carries the saved
        // account as guest_userid.
        assertEquals(id, logIn("btn_to_quick_login"));
        List<Map<String, String>> asked = server.received("quick_login_url");
        assertEquals(id, asked.get(asked.size() - 1).get("guest_userid"));
    }

    @Test
    public void aFailedFacebookLoginShowsItsMessageThenIsTriedAgainAndKeepsItsAccount() throws Exception {
        TestSupport.server();
        LoginProActivity pro = open();
        tap(pro, "chck_agree_clause");
        GameServer.down = true;
        try {
            tap(pro, "btn_to_fblogin");
            TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        } finally {
            GameServer.down = false;
        }
        assertEquals("網絡異常", ((MyDialog) ShadowDialog.getLatestDialog()).tv_mydialog_message.getText().toString());
        assertFalse(pro.isFinishing());
        tap(pro, "btn_to_fblogin");
        TestSupport.idleUntil(pro::isFinishing);
        String id = UserDeclare.getUser(app).getUserid();
        assertEquals("facebook", UserDeclare.getUser(app).getLogintype());
        assertEquals(id, logIn("btn_to_fblogin"));
    }

    @Test
    public void clauseAndPrivacyPagesStepBackThenClose() throws Exception {
        GameServer server = TestSupport.server();
        LoginProActivity pro = open();
        // The config is fetched after the screen opens, so the test waits until privacy_url is
        // non-empty before tapping.
        TestSupport.idleUntil(() -> !new UserManager(app, null).getConfByKey("privacy_url").isEmpty());
        tap(pro, "btn_agree_privacy");
        ClauseActivity page = Robolectric.buildActivity(ClauseActivity.class, shadowOf(pro).getNextStartedActivity()).setup().get();
        assertEquals(server.conf.get("privacy_url"), shadowOf(page.webView).getLastLoadedUrl());

        tap(pro, "btn_agree_clause");
        page = Robolectric.buildActivity(ClauseActivity.class, shadowOf(pro).getNextStartedActivity()).setup().get();
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(server.conf.get("clause_url"), web.getLastLoadedUrl());
        // With two history entries, the first back press calls goBack on the web view instead of
        // closing. The second press closes the page.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("next");
        tap(page, "btn_clause_back");
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        tap(page, "btn_clause_back");
        assertTrue(page.isFinishing());

        // Starting the page from the application context records the intent on the application,
        // with the address in the "url" extra.
        ClauseActivity.showUrl(app, "http://127.0.0.1/help"); // from a context that is no activity
        assertEquals("http://127.0.0.1/help", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url"));
    }
}
