/*
 * Tests the full-screen ads. show() starts FullscreenAdsActivity with a list of two ads in an
 * extra. Ticking "not show today" stops later shows, while a tick two days old no longer counts.
 * After a login the ads appear on their own; tapping the image opens its link, and the close view
 * finishes the screen. waitForStarted is needed because the start only happens after work posted
 * to the main looper.
 */
package com.solvemex.gamesdk.fullscreenads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.util.RHelper;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FullscreenAdsTest {

    /** Idles the main looper until an activity is started or two seconds pass. */
    static Intent waitForStarted(Activity activity) throws InterruptedException {
        // 200 rounds with a 10 ms sleep make about two seconds. Each round idles the main looper
        // first so that posted work can start the activity. The loop returns null if nothing
        // started, which the test uses to assert that a show was suppressed.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void showOpensBothAdsUntilNotShowTodayIsTickedForTheDay() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FullscreenAdsManager.init(game);
        FullscreenAdsManager.instance().show(game);

        Intent intent = waitForStarted(game);
        assertNotNull(intent);
        assertEquals(FullscreenAdsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, ((List<?>) intent.getSerializableExtra(FullscreenAdsManager.FULL_SCREEN_ADS_LIST_KEY)).size());

        FullscreenAdsActivity ads = Robolectric.buildActivity(FullscreenAdsActivity.class, intent).setup().get();
        CheckBox box = ads.findViewById(RHelper.getIdResIDByName(ads, "chck_not_show_today"));
        // Ticking and then unticking must leave the ads showable, so unticking clears the mark;
        // ticking again must hide them for today.
        box.setChecked(true);
        box.setChecked(false);
        assertTrue(FullscreenAdsManager.instance().isShowToday());
        box.setChecked(true);
        assertTrue(!FullscreenAdsManager.instance().isShowToday());

        FullscreenAdsManager.instance().show(game);
        // With today's tick stored, a second show starts nothing within the two-second wait.
        assertNull(waitForStarted(game));
        // A tick of two days ago hides them no more
        game.getSharedPreferences("fullscreenad", Context.MODE_PRIVATE).edit()
                .putLong("not_show_today", System.currentTimeMillis() - 48 * 3600 * 1000L).commit();
        assertTrue(FullscreenAdsManager.instance().isShowToday());
    }

    @Test
    public void afterLoginTheAdsShowATapOpensItsLinkAndCloseCloses() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A saved account user makes LoginGame take its success path, which is what brings the ads
        // up.
        UserDeclare.saveUserToSP(game, new JSONObject("{\"userid\":\"10001\",\"username\":\"ads10\",\"token\":\"t\",\"logintype\":\"account\"}"));
        new OtherManager().LoginGame(game);

        Intent intent = waitForStarted(game);
        assertNotNull(intent);
        FullscreenAdsActivity ads = Robolectric.buildActivity(FullscreenAdsActivity.class, intent).setup().get();
        // Lets work the ads screen posted during setup run before its views are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        ads.findViewById(FullScreenViewItem.IMAGE_VIEW_ID).performClick();
        Intent view = shadowOf(ads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://openapi.example", view.getDataString());

        // The view with id IMAGE_VIEW_ID + 2 is the one whose click must finish the screen.
        ads.findViewById(FullScreenViewItem.IMAGE_VIEW_ID + 2).performClick();
        assertTrue(ads.isFinishing());
    }
}
