/*
 * Tests the LINE sharing screen. With LINE missing, a share call shows a toast and starts nothing.
 * With LINE present, shared() registers LINE's package and calls shareText or shareImage. It then
 * builds the ShareByLINEActivity that the call started, checks that it finishes at once, and
 * returns the intent it handed on. Text is sent as a VIEW of the configured head followed by the
 * URI-encoded text. An image is sent as a SEND to LINE's package with a file Uri stream.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.solvemex.gamesdk.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class ShareByLINEActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own set-up caller and its
     * own queue of started activities.
     */
    Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

    /** LINE installed: shares through the screen and returns what it handed on. */
    private Intent shared(boolean image, String what) {
        PackageInfo lineApp = new PackageInfo();
        lineApp.packageName = "jp.naver.line.android";
        lineApp.applicationInfo = new ApplicationInfo();
        lineApp.applicationInfo.packageName = lineApp.packageName;
        // This shadow package-manager entry is what lets the share path find LINE; the no-LINE
        // test never adds it.
        shadowOf(caller.getPackageManager()).installPackage(lineApp);
        if (image) {
            ShareByLINEActivity.shareImage(caller, what);
        } else {
            ShareByLINEActivity.shareText(caller, what);
        }
        // The screen is built from the exact intent the static share call started on caller, so it
        // sees the same extras.
        ShareByLINEActivity line = Robolectric.buildActivity(ShareByLINEActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The screen must be finishing right after setup, so it only forwards the share and shows
        // nothing of its own.
        assertTrue(line.isFinishing());
        return shadowOf(line).getNextStartedActivity();
    }

    @Test
    public void withoutLineTheUserIsToldToInstallIt() {
        ShareByLINEActivity.shareText(caller, "一起玩");
        assertEquals("請安裝Line", ShadowToast.getTextOfLatestToast());
        // A null next intent proves no screen was started when LINE is absent.
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void textGoesToLineAfterTheConfiguredHead() throws Exception {
        String head = TestSupport.server().conf.get("line_share_url");
        UserManager manager = new UserManager(caller, null);
        // The runtime conf is fetched and parsed before sharing so that line_share_url is in place
        // when the screen builds its link.
        manager.parseCof(manager.getSdkRuntimeConf());
        Intent sent = shared(false, "一起玩 暴走");
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        // Uri.encode turns the space into %20, and the result is appended straight after the head
        // with no separator.
        assertEquals(head + Uri.encode("一起玩 暴走"), sent.getDataString());
    }

    @Test
    public void anImageIsSentToLinesPackage() {
        Intent sent = shared(true, "/sdcard/shot.png");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("jp.naver.line.android", sent.getPackage());
        assertEquals(Uri.parse("file:///sdcard/shot.png"), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
