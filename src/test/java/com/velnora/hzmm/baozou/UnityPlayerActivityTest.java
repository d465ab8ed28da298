/*
 * Robolectric tests of the game activity. It must put a UnityPlayer first in the content view and
 * log lifecycle and purchase events for four trackers under the "Tracker" tag. It must also read
 * the device id, SIM serial, Wi-Fi MAC and an MD5 of the signing certificate from system services
 * shadowed beforehand. Battery broadcasts must reach the game as a percentage.
 */
package com.velnora.hzmm.baozou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    /**
     * The application whose system services the tests shadow before start, so the activity reads
     * the faked values.
     */
    final Context app = RuntimeEnvironment.getApplication();

    UnityPlayerActivity start() {
        // setup() runs create, start and resume, which is why each tracker must have logged all
        // three events.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void startsOnTheUnityViewAndTellsTheTrackers() {
        UnityPlayerActivity game = start();
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        game.OnPurchase("30");
        List<String> logged = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Tracker")) {
            logged.add(item.msg);
        }
        for (String tracker : new String[] {"AppsFlyerSDK", "JpushSDK", "ChartboostSDK", "KuADCPASDK"}) {
            for (String event : new String[] {"onCreate", "onStart", "onResume"}) {
                assertTrue(tracker + " " + event, logged.contains(tracker + " " + event + " UnityPlayerActivity"));
            }
            // The purchase amount "30" must come back after the currency TWD.
            assertTrue(logged.contains(tracker + " onPurchase UnityPlayerActivity TWD 30"));
        }
    }

    @Test
    public void answersTheDeviceCalls() {
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimSerialNumber("8988600000000001");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:11:22:33:44:55");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        byte[] cert = {1, 2, 3, 4};
        // Gives the package a known certificate, so getSign must return the MD5 hex of these four
        // bytes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(cert)};

        UnityPlayerActivity game = start();
        assertEquals("356938035643809", game.getIMEI());
        assertEquals("8988600000000001", game.getSN());
        assertEquals("02:11:22:33:44:55", game.getMac());
        assertEquals(DigestUtils.md5Hex(cert), game.getSign());
    }

    @Test
    public void sendsTheBatteryLevelToTheGame() {
        start();
        // Level 45 of scale 50 gives 45 * 100 / 50 = 90, the percentage the game must receive.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // The broadcast is delivered on the main looper, so the looper must run before the message
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the latest message sent through UnityPlayer is checked.
        assertEquals("BatteryAndTime.UpdateBattery(90)", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }
}
