/*
 * Tests the trackers fed by the INSTALL_REFERRER broadcast and by ValririaTrace.send. received()
 * checks whether any request to an API carried field = value. The whole referrer string goes to
 * referrer_url. Conversion data with its utm fields goes to conversion_url only while a network is
 * active. A trace with an empty first id is not sent.
 */
package com.valriria;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

/** The install referrer report, conversion tracking and the Valriria trace. */
@RunWith(RobolectricTestRunner.class)
public class TrackersTest {

    Context app = RuntimeEnvironment.getApplication();

    boolean received(GameServer server, String key, String field, String value) {
        // value must not be null, since equals is called on it.
        return server.received(key).stream().anyMatch(request -> value.equals(request.get(field)));
    }

    void sendReferrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Idling the main looper is what delivers the broadcast to its receiver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anInstallReferrerBroadcastIsReported() throws Exception {
        GameServer server = TestSupport.server();
        sendReferrer("utm_source=install10&utm_campaign=spring");
        TestSupport.idleUntil(() -> received(server, "referrer_url", "referrer", "utm_source=install10&utm_campaign=spring"));
    }

    @Test
    public void conversionDataIsSentOnlyWhenConnected() throws Exception {
        GameServer server = TestSupport.server();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored after the offline broadcast.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        sendReferrer("utm_source=offline10");
        shadowOf(connectivity).setActiveNetworkInfo(network);
        sendReferrer("utm_source=online10&utm_campaign=summer");
        TestSupport.idleUntil(() -> received(server, "conversion_url", "utm_campaign", "summer"));
        // This is checked only after the online request has arrived; the offline referrer must
        // never reach conversion_url.
        assertFalse(received(server, "conversion_url", "utm_source", "offline10"));
    }

    @Test
    public void aTraceWithBothIdsIsSentAndOneWithAnEmptyIdIsNot() throws Exception {
        GameServer server = TestSupport.server();
        // The first id is empty here, so this trace must not be sent; the next call has both ids.
        ValririaTrace.send(app, "", "apply10-empty");
        ValririaTrace.send(app, "g10", "apply10");
        TestSupport.idleUntil(() -> received(server, "trace_url", "applyid", "apply10"));
        assertFalse(received(server, "trace_url", "applyid", "apply10-empty"));
    }
}
