/*
 * Tests the account login screen: registration, the saved-account list, finding and changing a
 * password, and the back key. Its static helpers are also used by other tests. open goes through
 * the entry screen, ticking the clause and tapping the account button. type fills fields named by
 * id in pairs. submit taps a button and waits until the screen either finishes or shows a
 * MyDialog, whose text message returns. register expects success, and logIn reports whether the
 * screen closed.
 */
package com.solvemex.gamesdk;

import static com.solvemex.gamesdk.LoginProActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    GameServer server;
    /**
     * A name unique to each test instance, so registration never hits an account that already
     * exists.
     */
    final String name = "acc" + System.nanoTime();

    @Before
    public void start() throws Exception {
        server = TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The game calls Login, the player ticks the clause and taps the account button. */
    static LoginActivity open() throws Exception {
        LoginProActivity pro = LoginProActivityTest.open();
        tap(pro, "chck_agree_clause");
        tap(pro, "btn_to_login");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(pro).getNextStartedActivity()).setup().get();
        // names is set once the screen has loaded its saved accounts; the helpers wait for it
        // before acting.
        TestSupport.idleUntil(() -> screen.names != null);
        return screen;
    }

    /** Types each text into the field named before it. */
    static void type(Activity screen, String... fields) {
        // For example, type(s, "a", "x", "b", "y") puts x in a and y in b; an odd count throws on
        // fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) screen.findViewById(RHelper.getIdResIDByName(screen, fields[i]))).setText(fields[i + 1]);
        }
    }

    static boolean shown(Activity screen, String id) {
        return screen.findViewById(RHelper.getIdResIDByName(screen, id)).getVisibility() == View.VISIBLE;
    }

    /** Taps, then waits for the screen to close (true) or a message (false). */
    static boolean submit(Activity screen, String button) throws Exception {
        // Clears the last dialog so that a MyDialog from an earlier submit does not end the wait
        // at once.
        ShadowDialog.reset();
        tap(screen, button);
        TestSupport.idleUntil(() -> screen.isFinishing() || ShadowDialog.getLatestDialog() instanceof MyDialog);
        return screen.isFinishing();
    }

    static String message() {
        return ((MyDialog) ShadowDialog.getLatestDialog()).tv_mydialog_message.getText().toString();
    }

    static void register(String name, String password) throws Exception {
        LoginActivity screen = open();
        tap(screen, "btn_to_register");
        type(screen, "et_register_input_username", name, "et_register_input_pass", password,
                "et_register_input_passok", password, "et_register_input_email", name + "@mail.test");
        assertTrue(submit(screen, "btn_register"));
    }

    static boolean logIn(String name, String password) throws Exception {
        LoginActivity screen = open();
        type(screen, "et_login_input_username", name, "et_login_input_pass", password);
        return submit(screen, "btn_login");
    }

    /**
     * An empty form is refused with a message and the register panel stays visible. A registration
     * on a new screen then logs in, and the game receives LoginCallback with the new user id.
     */
    @Test
    public void registerRefusesAnEmptyNameThenLogsInTheNewAccount() throws Exception {
        LoginActivity screen = open();
        tap(screen, "btn_to_register");
        assertFalse(submit(screen, "btn_register"));
        assertEquals("帳號和密碼不能為空", message());
        assertTrue(shown(screen, "ll_register"));

        register(name, "pw1");
        assertEquals(name, UserDeclare.getUser(screen).getUsername());
        assertEquals("IdPlaySDKBrige.LoginCallback(" + UserDeclare.getUser(screen).getUserid() + ")",
                UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    /**
     * After two registrations, the list opened from the login panel is expected to have three
     * entries. Picking position 1 fills the login panel, and the login request then carries the
     * first account's username and no password field.
     */
    @Test
    public void theSavedListLogsInBySign() throws Exception {
        register(name, "pw1");
        register(name + "b", "pw2");
        LoginActivity screen = open();
        assertTrue(shown(screen, "btn_login_showList"));
        tap(screen, "btn_login_showList");
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        UserListActivity list = Robolectric.buildActivity(UserListActivity.class, asked).setup().get();
        assertEquals(3, list.lv_userlist.getAdapter().getCount());
        // Position 1, id 1; the list's result is then passed back to the login screen by hand,
        // because Robolectric does not deliver it.
        list.lv_userlist.performItemClick(null, 1, 1);
        shadowOf(screen).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());

        assertTrue(submit(screen, "btn_login"));
        Map<String, String> request = server.received("login_url").get(server.received("login_url").size() - 1);
        assertEquals(name, request.get("username"));
        assertFalse(request.containsKey("password"));
    }

    /**
     * A wrong email shows a mismatch message and the right one sends the password. With the server
     * down, the screen shows the message checked below. The static down flag is reset in finally.
     */
    @Test
    public void findPasswordNeedsTheAccountsEmail() throws Exception {
        register(name, "pw1");
        LoginActivity screen = open();
        tap(screen, "tv_to_findpass");
        type(screen, "et_findpass_input_username", name, "et_findpass_input_email", "other@mail.test");
        assertFalse(submit(screen, "btn_findpass_ok"));
        assertEquals("帳號與信箱不符", message());
        type(screen, "et_findpass_input_email", name + "@mail.test");
        // The result is not asserted here; the screen stays open and the message is read next.
        submit(screen, "btn_findpass_ok");
        assertEquals("密碼已寄到您的信箱", message());
        GameServer.down = true; // no answer
        try {
            assertFalse(submit(screen, "btn_findpass_ok"));
            assertEquals("手机号与密码不符，请重新输入", message());
        } finally {
            GameServer.down = false;
        }
    }

    /**
     * After the change, the old password fails, a guest account with an empty password fails, and
     * the new password logs in.
     */
    @Test
    public void changePasswordThenOnlyTheNewOneWorks() throws Exception {
        register(name, "pw1");
        LoginActivity screen = open();
        tap(screen, "tv_to_changepass");
        type(screen, "et_changepass_input_username", name, "et_changepass_input_pass", "pw1",
                "et_changepass_input_passnew", "pw2");
        submit(screen, "btn_changepass_ok");
        assertEquals("密碼修改成功", message());
        // Clearing the saved user keeps logIn from reusing the stored account.
        UserDeclare.clearUser(screen);
        assertFalse(logIn(name, "pw1"));
        assertEquals("帳號或密碼錯誤", message());
        String guest = new UserManager(screen, null).quickLogin().getJSONObject("data").getString("username");
        assertFalse(logIn(guest, ""));
        assertEquals("帳號或密碼錯誤", message());
        assertTrue(logIn(name, "pw2"));
        assertEquals(name, UserDeclare.getUser(screen).getUsername());
    }

    /**
     * The first back press leaves the find-password panel for the login panel without closing.
     * With lastCallBack cleared, the second press finishes the screen and starts the entry screen,
     * where a guest login closes it. Both static callbacks are restored in finally.
     */
    @Test
    public void backWalksThePanelsThenReturnsToTheEntryScreenWhichLogsIn() throws Exception {
        LoginActivity screen = open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        tap(screen, "tv_to_findpass");
        assertFalse(shown(screen, "ll_login"));
        assertTrue(shown(screen, "ll_findpass"));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(shown(screen, "ll_login"));
        assertFalse(shown(screen, "ll_findpass"));
        assertFalse(screen.isFinishing());
        ITopSDKEventsListener game = LoginActivity.lastCallBack;
        LoginActivity.lastCallBack = null; // as opened by the deposit screen before any Login
        try {
            screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            assertTrue(screen.isFinishing());
            Intent entry = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginProActivity.class.getName(), entry.getComponent().getClassName());
            LoginProActivity pro = Robolectric.buildActivity(LoginProActivity.class, entry).setup().get();
            tap(pro, "chck_agree_clause");
            tap(pro, "btn_to_quick_login");
            TestSupport.idleUntil(pro::isFinishing);
        } finally {
            LoginActivity.lastCallBack = LoginProActivity.lastCallBack = game;
        }
    }
}
