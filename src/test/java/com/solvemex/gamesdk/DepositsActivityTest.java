/*
 * Drives the deposit screen end to end under Robolectric against the local game server from
 * TestSupport, covering the login prompt, store purchases, server-side payments, retry of orders
 * that were never submitted, and guest binding. A test usually calls login to create an account
 * through a server endpoint, then open to start DepositsActivity, then deposit to run a purchase
 * through the page's JavaScript bridge, and finally alert to read the result. Server effects are
 * checked from the forms the server recorded for each endpoint key, through submitted, last and
 * cancelAsked. The field opened keeps the controller of the latest screen so that a test can
 * destroy it and check cancellation on close. IabHelper is reset before each test because tests
 * change its paying flag and owned purchases.
 */
package com.solvemex.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvemex.gamesdk.floats.FloatDetailMainActivity;
import com.solvemex.gamesdk.manager.DBManager_Order;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.billing.IabHelper;
import com.solvemex.gamesdk.util.billing.Purchase;
import com.unity3d.player.UnityPlayer;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DepositsActivityTest {

    /**
     * Plain activity that serves as the context and as the starting point for payMent; open treats
     * it differently from a game activity.
     */
    Activity app = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Posts forms to endpoints named by config key, so tests can create accounts and orders
     * directly on the server.
     */
    UserManager manager = new UserManager(app, null);
    GameServer server;
    ActivityController<DepositsActivity> opened;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test; its per-endpoint received lists are what the assertion helpers
        // read.
        server = TestSupport.server();
        IabHelper.reset();
    }

    /** Logs in a new account (register_url) or guest (quick_login_url, as from a new device). */
    void login(String key) throws Exception {
        // The nanoTime suffixes keep the username and the device id unique, so register_url
        // creates a new account and quick_login_url creates a new guest instead of reusing an
        // earlier device. Saving the user and the quick-login data makes the SDK treat this
        // account as the current user when the screen opens.
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("username", "pay" + System.nanoTime());
        fields.put("device_id", "d" + System.nanoTime());
        fields.put("password", "pw");
        fields.put("email", "p@example.com");
        JSONObject user = manager.postJSON(key, fields).getJSONObject("data");
        UserDeclare.saveUserToSP(app, user);
        manager.saveQuickLoginData(user.toString(), false);
    }

    DepositsActivity open(Activity from) {
        // Only the plain activity needs payMent called here; a game activity has already started
        // the screen through its own Pay or PayItem call.
        if (from == app) {
            DepositsActivity.payMent("info", -1, app, "gem", "30");
        }
        // getNextStartedActivity removes the queued intent, so each call to open must follow
        // exactly one start.
        opened = Robolectric.buildActivity(DepositsActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return opened.get();
    }

    /** The deposit page orders a store item (an order the page made at the server); answers its id. */
    String deposit(DepositsActivity deposits, String sku) throws Exception {
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("sku", sku);
        // The order is created on the server first, as the page would do, so that its id is known
        // to the server when billing or cancel arrives. The page's "android" JavaScript interface
        // is then called directly with the order JSON. With a null sku, JSONObject.put drops the
        // key, so no sku reaches the bridge.
        String id = manager.postJSON("order_create_url", fields).getJSONObject("data").getString("orderid");
        ((DepositsActivity.JsInterface) shadowOf(deposits.webView).getJavascriptInterface("android"))
                .deposit(new JSONObject().put("orderid", id).put("sku", sku).put("item", "gem").put("money", "30").toString());
        return id;
    }

    /** The message of the alert shown next; closes it. */
    String alert() throws Exception {
        // A ProgressDialog is also an AlertDialog, so it is excluded; otherwise the spinner shown
        // during the request would be taken as the result.
        TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !dialog.isShowing());
        // The message is read from the shadow after the dialog has closed; the shadow still holds
        // it.
        return shadowOf(dialog).getMessage().toString();
    }

    long submitted(String id) {
        // Counts billing_url forms for this order id, so a test can prove there was exactly one
        // submission, or none.
        return server.received("billing_url").stream().filter(f -> id.equals(f.get("orderid"))).count();
    }

    Map<String, String> last(String key) {
        // Throws when the key received nothing: with size 0 the index is -1.
        return server.received(key).get(server.received(key).size() - 1);
    }

    boolean cancelAsked(String id) {
        return server.received("billing_cancel_url").stream().anyMatch(f -> id.equals(f.get("orderid")));
    }

    /**
     * With no user, Pay shows the login prompt and opens the login screen. lastCallBack is cleared
     * to match a Pay that came before any Login, and it is restored in finally so later tests keep
     * the listener. After registration and loading the config, PayItem opens a shop page that
     * loads the deposit URL with item and money in the query. Returning RESULT_OK to the game
     * sends PayCallback to Unity.
     */
    @Test
    public void payOffersTheLoginThenOpensTheDepositPageAndAnswersTheGame() throws Exception {
        UserDeclare.clearUser(app);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        game.Pay("p1");
        // peek leaves the intent queued, so open can still take it.
        assertEquals(DepositsActivity.RC_REQUEST, shadowOf(game).peekNextStartedActivityForResult().requestCode);
        DepositsActivity deposits = open(game);
        assertEquals("請先登入", alert());
        ITopSDKEventsListener listener = LoginActivity.lastCallBack;
        LoginActivity.lastCallBack = null; // no Login before this Pay
        try {
            LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, shadowOf(deposits).getNextStartedActivity()).setup().get();
            TestSupport.idleUntil(() -> screen.names != null);
            LoginProActivityTest.tap(screen, "btn_to_register");
            LoginActivityTest.type(screen, "et_register_input_username", "pay" + System.nanoTime(), "et_register_input_pass", "pw",
                    "et_register_input_passok", "pw", "et_register_input_email", "p@example.com");
            assertTrue(LoginActivityTest.submit(screen, "btn_register"));
        } finally {
            LoginActivity.lastCallBack = listener;
        }
        assertTrue(UserDeclare.getUser(app) != null);
        // Loads the server config so that getConfByKey below returns the deposit page URLs.
        manager.parseCof(manager.getSdkRuntimeConf());
        game.PayItem("gem_30");
        DepositsActivity shop = open(game);
        String page = manager.getConfByKey("deposit_head_url") + manager.getConfByKey("deposit_url") + "?";
        // String.valueOf turns a URL that is not yet loaded into "null" instead of throwing on
        // startsWith.
        TestSupport.idleUntil(() -> String.valueOf(shadowOf(shop.webView).getLastLoadedUrl()).startsWith(page));
        assertTrue(shadowOf(shop.webView).getLastLoadedUrl().contains("item=gem&money=30"));
        shop.finish();
        // Delivers RESULT_OK for the PayItem start to the game's result handler.
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("IdPlaySDKBrige.PayCallback(gem_30)", UnityPlayer.messages.get(UnityPlayer.messages.size() - 1));
    }

    /**
     * While IabHelper is not paying, the first order fails, and destroying the screen must cancel
     * it without ever submitting it. Once paying is set, the next order reaches billing_url
     * exactly once, with the remark "info" given to payMent, and leaves no local order behind. The
     * records screen then lists one entry.
     */
    @Test
    public void aStoreItemUnpaidFailsAndIsCancelledOnClosePaidReachesTheServerOnceAndTheRecords() throws Exception {
        login("register_url");
        DepositsActivity deposits = open(app);
        String unpaid = deposit(deposits, "gem30");
        assertTrue(alert().startsWith("商品购买失败"));
        opened.destroy();
        TestSupport.idleUntil(() -> cancelAsked(unpaid));
        assertEquals(0, submitted(unpaid));

        IabHelper.setPaying(true);
        String paid = deposit(open(app), "gem30");
        assertEquals("儲值成功", alert());
        assertEquals(1, submitted(paid));
        assertEquals("info", last("billing_url").get("remark"));
        // No locally stored order is left, so nothing is waiting for a retry.
        assertTrue(new DBManager_Order(app).queryOrders().isEmpty());
        Intent records = new Intent(app, FloatDetailMainActivity.class).putExtra("type", "depositsRecord");
        ListView list = view(Robolectric.buildActivity(FloatDetailMainActivity.class, records).setup().get(), "deposits_record_list");
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    /**
     * While GameServer.paying is set, the server reports the order as paid and receives the remark
     * on billing_dageda_url. The second order is expected to be seen as unpaid, and only that
     * order is cancelled when its screen closes. The static flag is cleared in finally because it
     * outlives the test.
     */
    @Test
    public void theServersOwnPaymentSendsTheRemarkAndOnlyAnUnpaidOrderIsCancelledOnClose() throws Exception {
        login("register_url");
        GameServer.paying = true;
        try {
            // A null sku sends the order without a store item, so payment is checked on the server
            // side.
            String paid = deposit(open(app), null);
            assertEquals("儲值成功", alert());
            assertEquals("info", last("billing_dageda_url").get("remark"));
            opened.destroy();
            String unpaid = deposit(open(app), null);
            GameServer.paying = false;
            assertEquals("付款未完成", alert());
            opened.destroy();
            TestSupport.idleUntil(() -> cancelAsked(unpaid));
            assertFalse(cancelAsked(paid));
        } finally {
            GameServer.paying = false;
        }
    }

    /**
     * A paid order whose submission fails while the server is down stays in the local table. The
     * next time the screen opens with the server back up, the order is submitted and the table is
     * emptied. An extra owned gem90 purchase carrying "other" is added, and the test expects one
     * of the shown alerts to mention it.
     */
    @Test
    public void anOrderNotSubmittedIsKeptAndSubmittedOnTheNextOpeningAndABadPayloadIsRefused() throws Exception {
        login("register_url");
        IabHelper.setPaying(true);
        String id = deposit(open(app), "gem60");
        GameServer.down = true;
        alert();
        assertEquals(1, new DBManager_Order(app).queryOrders().size());

        GameServer.down = false;
        IabHelper.addOwnedPurchase(new Purchase(IabHelper.ITEM_TYPE_INAPP, "gem90", "GPA.x", "other", "t"));
        open(app);
        TestSupport.idleUntil(() -> submitted(id) == 1 && new DBManager_Order(app).queryOrders().isEmpty());
        // getShownDialogs includes every dialog shown during this test, including the earlier
        // result alert.
        assertTrue(ShadowAlertDialog.getShownDialogs().stream().anyMatch(d -> shadowOf((AlertDialog) d).getMessage().toString().contains("other")));
    }

    /**
     * A guest sees the binding form instead of the page. Filling in and submitting the form binds
     * the account and shows the web view.
     */
    @Test
    public void aGuestIsOfferedTheBindingFormWhichBinds() throws Exception {
        login("quick_login_url");
        DepositsActivity deposits = open(app);
        assertEquals(View.GONE, deposits.webView.getVisibility());
        String name = "paybind" + System.nanoTime();
        String[] fields = {"username", name, "pass", "pw", "passok", "pw"};
        // The array holds pairs, field suffix then value; i = 0, 2, 4 fills
        // et_binding_input_username, _pass and _passok.
        for (int i = 0; i < 6; i += 2) {
            ((TextView) view(deposits, "et_binding_input_" + fields[i])).setText(fields[i + 1]);
        }
        view(deposits, "btn_binding").performClick();
        assertEquals("綁定成功", alert());
        assertEquals(View.VISIBLE, deposits.webView.getVisibility());
        assertTrue(UserDeclare.getUser(app).isBind());
    }

    <T extends View> T view(Activity activity, String name) {
        // Resolves the id by its resource name; the generic return type lets callers assign the
        // result to ListView or View without a cast.
        return activity.findViewById(RHelper.getIdResIDByName(activity, name));
    }
}
