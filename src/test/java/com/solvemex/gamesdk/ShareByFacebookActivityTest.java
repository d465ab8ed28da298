/*
 * Tests the Facebook share, invite and friends screen. Shares and invites start through the static
 * show or showInvateView with a request code and a callback that records requestCode * 1000 +
 * result, so 7200 means code 7 with result 200. tap builds the screen from the queued intent,
 * waits for its alert, clicks a button and runs the main looper. Game calls are checked through
 * UnityPlayer.messages. Clearing the access token before each test forces a share to log in first.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.facebook.AccessToken;
import com.unity3d.player.UnityPlayer;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShareByFacebookActivityTest {

    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Encoded callback results; for example, code 8 with result 0 is stored as 8000.
     */
    List<Integer> results = new ArrayList<Integer>();

    @Before
    public void loggedOutOfFacebook() {
        AccessToken.setCurrentAccessToken(null);
    }

    private UnityPlayerActivity game() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // Cleared so that index 0 is this test's first callback.
        UnityPlayer.messages.clear();
        return game;
    }

    /** Starts the screen that from started, waits for its dialog and taps one of its buttons. */
    private ShareByFacebookActivity tap(Activity from, int button) throws Exception {
        ShareByFacebookActivity screen = Robolectric.buildActivity(ShareByFacebookActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs work posted by the click handler before the caller makes its assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private ShareByFacebookActivity share(int button) throws Exception {
        ShareByFacebookActivity.show(caller, 7, new ArrayList<String>(Arrays.asList(
                "https://fb.me/velnora.baozou", "暴走", "一起玩", "https://fb.me/icon.png")),
                (requestCode, result) -> results.add(requestCode * 1000 + result));
        return tap(caller, button);
    }

    @Test
    public void aShareLogsInFirstThenReports200() throws Exception {
        ShareByFacebookActivity screen = share(DialogInterface.BUTTON_POSITIVE);
        // One callback: 7 * 1000 + 200.
        assertEquals(Arrays.asList(7200), results);
        // The login done during the share sets the current access token.
        assertEquals("stand-in-token-1000001", AccessToken.getCurrentAccessToken().getToken());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享成功", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCancelledShareReports0() throws Exception {
        assertTrue(share(DialogInterface.BUTTON_NEGATIVE).isFinishing());
        // The negative button reports 0, so 7 * 1000 + 0 = 7000, and the screen finishes.
        assertEquals(Arrays.asList(7000), results);
    }

    @Test
    public void anAppInviteReports200AndSaysSo() throws Exception {
        ShareByFacebookActivity.showInvateView(caller, 8,
                (requestCode, result) -> results.add(requestCode * 1000 + result));
        assertTrue(tap(caller, DialogInterface.BUTTON_POSITIVE).isFinishing());
        // 8 * 1000 + 200, along with a toast.
        assertEquals(Arrays.asList(8200), results);
        assertEquals("邀請已送出", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGameGetsBothFriendLists() throws Exception {
        UnityPlayerActivity game = game();
        game.GetGameFriends();
        Robolectric.buildActivity(ShareByFacebookActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        game.GetInvitableFriends();
        Robolectric.buildActivity(ShareByFacebookActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // Both screens run at once; the test waits for two messages and expects the game-friends
        // callback first.
        TestSupport.idleUntil(() -> UnityPlayer.messages.size() == 2);
        assertEquals("IdPlaySDKBrige.GetGameFriendsCallback([{\"id\":\"2000001\",\"name\":\"Game Friend One\","
                + "\"picture\":\"https:\\/\\/picture.invalid\\/2000001.jpg\"},{\"id\":\"2000002\","
                + "\"name\":\"Game Friend Two\",\"picture\":\"https:\\/\\/picture.invalid\\/2000002.jpg\"}])",
                UnityPlayer.messages.get(0));
        assertTrue(UnityPlayer.messages.get(1).startsWith(
                "IdPlaySDKBrige.GetInvitableFriendsCallback([{\"id\":\"3000001\""));
        // Counts occurrences of "id": three occurrences split the text into four parts, so 4 - 1 =
        // 3 friends.
        assertEquals(3, UnityPlayer.messages.get(1).split("\"id\"").length - 1);
    }

    private String inviteFriend(int button) throws Exception {
        UnityPlayerActivity game = game();
        game.InviteFriend("3000002");
        Robolectric.buildActivity(ShareByFacebookActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The screen that was built starts another screen; the test waits until its intent is
        // queued so that tap can build it.
        TestSupport.idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        ShareByFacebookActivity screen = tap(game, button);
        // The friend id reaches the dialog screen as StrShareData.
        assertEquals("3000002", screen.getIntent().getStringExtra("StrShareData"));
        return UnityPlayer.messages.get(0);
    }

    @Test
    public void inviteFriendSendsSuccess() throws Exception {
        assertEquals("IdPlaySDKBrige.InviteFriendCallback(success)", inviteFriend(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aCancelledInviteFriendSendsFail() throws Exception {
        assertEquals("IdPlaySDKBrige.InviteFriendCallback(fail)", inviteFriend(DialogInterface.BUTTON_NEGATIVE));
    }
}
