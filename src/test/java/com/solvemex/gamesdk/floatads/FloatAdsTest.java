/*
 * Drives the floating ad through its whole cycle in wall-clock time. The ad view starts GONE and
 * becomes VISIBLE no sooner than one second later. A down/up tap starts a page ending in
 * /page/floatad and reports a click with type 1 and adid 7 to floatads_click_url. After that the
 * ad hides again. FloatManager.onDestroy runs before and after so that shared static float state
 * does not cross tests.
 */
package com.solvemex.gamesdk.floatads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.solvemex.gamesdk.floats.FloatManager;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FloatAdsTest {

    @Test
    public void anAdShowsAfterItsIntervalHidesAfterItsMaintainTimeAndATapOpensAndLogsIt() throws Exception {
        GameServer server = TestSupport.server();
        FloatManager.onDestroy();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FloatAdsManager.init(game, 0, 10);
        FloatAdsView ad = FloatAdsManager.instance().floatAdsView;
        long start = System.currentTimeMillis();
        assertEquals(View.GONE, ad.getVisibility());
        TestSupport.idleUntil(() -> ad.getVisibility() == View.VISIBLE);
        // The test measures real time from just before waiting, so the ad must not show within the
        // first 1000 ms.
        assertTrue(System.currentTimeMillis() - start >= 1000);

        // A DOWN and an UP at the same point are read as a tap, not a drag.
        ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("/page/floatad"));
        // The click report arrives in the background, so the test polls the server's received
        // requests until a matching one is there.
        TestSupport.idleUntil(() -> server.received("floatads_click_url").stream()
                .anyMatch(click -> "1".equals(click.get("type")) && "7".equals(click.get("adid"))));
        TestSupport.idleUntil(() -> ad.getVisibility() == View.GONE);
        FloatManager.onDestroy();
    }
}
