/*
 * Tests GameManager against the test server. getGameList(1, 1) gives three games with NEXT true,
 * and getGameList(2, 1) gives NEXT false. A game's detail, looked up by alias, carries the same
 * name, and the ad list holds two entries. With no network, getGameList returns null and the
 * no-network toast appears once the main looper runs.
 */
package com.solvemex.gamesdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.solvemex.gamesdk.entity.RecommendGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class GameManagerTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * The manager gets a main-looper Handler; the no-network toast is only seen after idling that
     * looper, so it arrives through posted work.
     */
    GameManager manager = new GameManager(app, new Handler(Looper.getMainLooper()));

    @Test
    public void recommendedGamesComePagedWithTheirDetailsAndTheAds() throws Exception {
        TestSupport.server();
        // The map entries are untyped, so the game list is cast from GAME_LIST.
        List<RecommendGame> games = (List<RecommendGame>) manager.getGameList(1, 1).get(GameManager.GAME_LIST);
        assertEquals(3, games.size());
        assertEquals(true, manager.getGameList(1, 1).get(GameManager.NEXT));
        assertEquals(false, manager.getGameList(2, 1).get(GameManager.NEXT));
        assertEquals(games.get(1).name, manager.getGameDetail(games.get(1).alias).name);
        assertEquals(2, manager.getAdList().size());
    }

    @Test
    public void withoutANetworkItToastsTheNoNetworkText() throws Exception {
        // Setting a null active network info is how this test takes the device offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(manager.getGameList(1, 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("網絡不可用，請檢查網絡設置", ShadowToast.getTextOfLatestToast());
    }
}
