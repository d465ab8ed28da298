/*
 * Checks the application's crash handling: an exception escaping a thread after onCreate must be
 * saved to exactly one file in the crash folder under the files directory, shown in a toast naming
 * that file, and still reach the default handler in place before onCreate.
 */
package com.velnora.hzmm.baozou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CJApplicationTest {

    @Test
    public void anUncaughtExceptionIsSavedToastedAndPassedOn() throws Exception {
        final List<Throwable> passedOn = new ArrayList<Throwable>();
        // Records the exception instead of ending the process, so the test can check what was
        // passed on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
        // The application takes the handler in place as the one to pass crashes on to.
        CJApplication app = (CJApplication) RuntimeEnvironment.getApplication();
        app.onCreate();

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();

        assertEquals("boom", passedOn.get(0).getMessage());
        File[] saved = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, saved.length);
        assertTrue(new String(Files.readAllBytes(saved[0].toPath())).contains("IllegalStateException: boom"));
        // The toast can appear after join returns, so this polls up to 200 times 10 ms, two
        // seconds in all, before checking.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(10);
        }
        assertEquals("出现异常,异常保存到了：" + saved[0].getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }
}
