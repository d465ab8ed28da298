/*
 * Runs the float menu and detail pages against the test server as a freshly logged-in guest.
 * guest() creates a new account through quick_login_url and stores it the way the guest login
 * does. started() pulls the next intent aimed at a given activity. view() and type() find and fill
 * fields by resource name. tap() clicks a button, waits for the MyDialog, confirms it and returns
 * its message. post() calls an API directly and returns its status. The float button lives in
 * FloatManager statics, so noButton() clears it around every test.
 */
package com.solvemex.gamesdk.floats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvemex.gamesdk.MyDialog;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.velnora.hzmm.baozou.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FloatPagesTest {

    /**
     * The manager is bound to the application context and serves both the direct API calls and the
     * conf lookups.
     */
    UserManager manager = new UserManager(RuntimeEnvironment.getApplication(), null);
    Activity page;

    @Before
    @After
    public void noButton() {
        FloatManager.onDestroy();
    }

    /** A new guest (as from a new device), logged in as the guest login does. */
    void guest() throws Exception {
        TestSupport.server();
        HashMap<String, Object> device = new HashMap<String, Object>();
        // nanoTime gives a different device id on each call, so every call registers a brand-new
        // guest.
        device.put("device_id", "d" + System.nanoTime());
        JSONObject user = manager.postJSON("quick_login_url", device).getJSONObject("data");
        UserDeclare.saveUserToSP(RuntimeEnvironment.getApplication(), user);
        manager.saveQuickLoginData(user.toString(), false);
    }

    Intent started(Class<?> activity) {
        // Drains the application's started-activity queue and discards intents for other classes
        // along the way. It returns the first intent for the wanted activity. When none is left,
        // it fails with the class as the message.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                return intent;
            }
        }
        throw new AssertionError(activity);
    }

    <T extends View> T view(Activity activity, String name) {
        // Resolves the id from its resource name at run time, e.g. "btn_binding", and casts to
        // whatever view type the caller expects.
        return activity.findViewById(RHelper.getIdResIDByName(activity, name));
    }

    void type(String... fields) {
        // Arguments come as name/value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) view(page, fields[i])).setText(fields[i + 1]);
        }
    }

    /** The message of the dialog that the button brings; closes it. */
    String tap(String button) throws Exception {
        view(page, button).performClick();
        // The dialog follows a background server call, so the main looper is idled until a showing
        // MyDialog is the latest dialog.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
        // OK is clicked before the message is read, which leaves the dialog closed for the next
        // step while its text view keeps the message.
        dialog.btn_mydialog_ok.performClick();
        return dialog.tv_mydialog_message.getText().toString();
    }

    int post(String key, String username, String password) {
        HashMap<String, Object> fields = new HashMap<String, Object>();
        fields.put("username", username);
        fields.put("password", password);
        fields.put("email", "r@example.com");
        // optInt yields 0 when the answer has no status, which the login checks read as a refusal.
        return manager.postJSON(key, fields).optInt("status");
    }

    void menu() {
        // The menu is built from the intent the float entry started, so it opens on whichever tab
        // that intent asks for.
        page = Robolectric.buildActivity(FloatMenuMainActivity.class, started(FloatMenuMainActivity.class)).setup().get();
    }

    @Test
    public void afterLoginTheButtonsPopupOpensTheMenuOnEachTab() throws Exception {
        guest();
        manager.parseCof(manager.getSdkRuntimeConf());
        // Parsing the conf and taking the login success path on an activity is what creates the
        // float button that tapTheButton presses.
        new OtherManager().LoginGame(Robolectric.buildActivity(Activity.class).setup().get());
        tapTheButton();

        FloatManager.tv_fans_left.performClick();
        menu();
        // The first child of realtabcontent holds the page; its WebView must have loaded the
        // conf's fans_url.
        ViewGroup tab = (ViewGroup) ((ViewGroup) view(page, "realtabcontent")).getChildAt(0);
        assertEquals(manager.getConfByKey("fans_url"), shadowOf((WebView) tab.getChildAt(0)).getLastLoadedUrl());

        FloatManager.tv_personal_left.performClick();
        menu();
        for (String type : new String[] {"binding", "changePassword", "depositsRecord"}) {
            // Turns each type into a button id by putting an underscore before every capital and
            // lowercasing, e.g. "changePassword" becomes btn_float_change_password.
            view(page, "btn_float_" + type.replaceAll("([A-Z])", "_$1").toLowerCase()).performClick();
            assertEquals(type, started(FloatDetailMainActivity.class).getStringExtra("type"));
        }

        tapTheButton();
        // The float views are torn down while the popup is open; a later login on a new activity
        // must then build them again on that activity, which the tv_fans_left context check
        // proves.
        FloatManager.onDestroy(); // the game closes while the popup shows
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        new OtherManager().LoginGame(next);
        assertSame(next, FloatManager.tv_fans_left.getContext());
    }

    void tapTheButton() {
        // A DOWN and an UP at the same point count as a tap on the float button and must open its
        // popup.
        FloatManager.floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        FloatManager.floatView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(FloatManager.mPopup.isShowing());
    }

    @Test
    public void theGuestBindsFromTheGameThenChangesThePasswordAndHasNoDeposits() throws Exception {
        guest();
        // One name is registered first so that binding with it must fail; the other is unused so
        // that binding with it succeeds.
        String taken = "taken" + System.nanoTime(), name = "bound" + System.nanoTime();
        post("register_url", taken, "pw");
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        // A brand-new guest must start unbound.
        assertTrue(!game.GetBindingStatus());
        game.ShowBindingView("1");
        open(started(FloatDetailMainActivity.class));
        type("et_binding_input_username", name, "et_binding_input_pass", "pw1", "et_binding_input_passok", "pw2");
        view(page, "btn_binding").performClick();
        assertEquals("兩次輸入的密碼不一致", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught before any request: it shows a toast, and no binding_check_url
        // request carries the new name.
        assertTrue(TestSupport.server().received("binding_check_url").stream().noneMatch(f -> f.containsValue(name)));

        // Only the named fields change; the passwords now match, so the server's taken-name check
        // is reached.
        type("et_binding_input_passok", "pw1", "et_binding_input_username", taken);
        assertEquals("帳號已被註冊", tap("btn_binding"));
        type("et_binding_input_username", name);
        assertEquals("綁定成功", tap("btn_binding"));
        assertTrue(page.isFinishing() && game.GetBindingStatus());

        open(new Intent().putExtra("type", "changePassword"));
        assertEquals(name, ((TextView) view(page, "tv_change_password_username")).getText().toString());
        type("et_change_password_old", "pw1", "et_change_password_new", "new1");
        assertEquals("密碼修改成功", tap("btn_change_password_ok"));
        // Logging in again proves the server took the change: status 1 with the new password and 0
        // with the old one.
        assertEquals(1, post("login_url", name, "new1"));
        assertEquals(0, post("login_url", name, "pw1"));

        open(new Intent().putExtra("type", "depositsRecord"));
        // Deposit records load in the background; a new account has none, so the test waits for
        // the no-records toast.
        TestSupport.idleUntil(() -> "沒有儲值記錄".equals(ShadowToast.getTextOfLatestToast()));
    }

    void open(Intent intent) {
        page = Robolectric.buildActivity(FloatDetailMainActivity.class, intent).setup().get();
    }
}
