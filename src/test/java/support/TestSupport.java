package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import gameserver.GameServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Starts the game server stand-in, and waits for the app's worker threads.
 */
public class TestSupport {

    /** The running server stand-in, up (not down). */
    public static GameServer server() throws Exception {
        GameServer.down = false;
        return GameServer.start(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper until condition holds, for five seconds at most; fails if it never does. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
