/*
 * Login chooser that gates Facebook, account and guest login behind the clause checkbox. Guest and
 * Facebook logins run on worker threads that pass the server's JSON to loginResult, which saves
 * the user and messages LoginHandler. On the main thread the handler either calls onLoginSuccess,
 * which starts the game session, hands the user to the static lastCallBack through succeed and
 * closes, or shows the server text. isLogining keeps attempts from overlapping: the click
 * listeners set it, and the handler or Facebook's cancel and error callbacks clear it. Lifecycle
 * calls go to P7725SDK, and also to lastCallBack when it implements ILoginSDKEventsListener.
 */
package com.solvemex.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.DialogUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import org.json.JSONObject;

public class LoginProActivity extends Activity {

    boolean is7725 = false;
    /**
     * Set in init and cleared in onDestroy; isAlive and kill read it.
     */
    private static Context context;
    public static boolean isActivity = false;

    /**
     * Read and set by the Facebook and guest listeners; cleared by LoginHandler and by Facebook's
     * cancel and error callbacks.
     */
    boolean isLogining = false;

    /**
     * Read by AccountLoginClickListener; true unless changed elsewhere.
     */
    boolean isEnable7725Login = true;

    private LoginHandler mHandler = null;

    /**
     * Set by the static login before the chooser starts; the account button also hands it to
     * LoginActivity.
     */
    static ITopSDKEventsListener lastCallBack;

    static int resultCode;


    UserManager userManager;
    private Button btn_to_fblogin;
    private Button btn_to_login;
    private Button btn_to_quick_login;
    private Button btn_agree_clause;
    private Button btn_agree_privacy;
    private CheckBox chck_agree_clause;
    private ProgressDialog dialog;

    /**
     * Set in onDestroy; LoginHandler drops any message that arrives after it.
     */
    private boolean isDestroy = false;

    private CallbackManager callbackManager;

    private String fbName;

    private GraphRequestAsyncTask task;


    @SuppressLint("HandlerLeak")
    final class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 页面已关闭时不再处理
            if (isDestroy) {
                return;
            }
            // Any answer ends the wait: the dialog closes, the buttons are re-enabled, a new
            // attempt is allowed, and the next Facebook try may start its profile request again.
            dismissDialod();
            isLogining = false;
            task = null;
            // what 1 comes only from loginResult, when status is 1 and data is present.
            if (msg.what == 1) {
                onLoginSuccess();
            } else {
                DialogUtils.showDialog(LoginProActivity.this, (String) msg.obj,
                        getString(RHelper.getStringResIDByName(LoginProActivity.this, "p7725_sdk_text_ok")), null);
            }
        }

    }

    private void init() {
        // Writes false for ACTION_MANAGE_OVERLAY_PERMISSION in the FloatAdsManager preferences
        // every time this screen is created; commit finishes the write before continuing.
        SharedPreferences floatAdsPrefs = getSharedPreferences("FloatAdsManager", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = floatAdsPrefs.edit();

        edit.putBoolean("ACTION_MANAGE_OVERLAY_PERMISSION", false);
        edit.commit();


        context = this;
        mHandler = new LoginHandler();
        // Shared with the guest and Facebook requests; loginResult also uses it to save the user.
        userManager = new UserManager(this, mHandler);
        // The configuration is fetched on a background thread; nothing here waits for it.
        getSdkRuntimeConf();
        isActivity = true;

    }

    /**
     * Dismissing the dialog does not stop the request. Its answer is still handled, and isLogining
     * stays true until that answer arrives.
     */
    void quickLoginRequest() {
        showDialod("加載中...", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jobject = userManager.quickLogin();
                loginResult(jobject);
            }
        }).start();
    }

    /**
     * Null input only closes any dialog and re-enables the buttons; otherwise the answer goes
     * through loginResult like the other logins.
     */
    private void login(final String username, final String password) {
        if (username == null || password == null) {
            dismissDialod();
            return;
        }
        showDialod("加載中...", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserManager manager = new UserManager(LoginProActivity.this, mHandler);
                JSONObject jobject = manager.login(username, password);
                loginResult(jobject);
            }
        }).start();
    }

    private void getSdkRuntimeConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserManager manager = new UserManager(LoginProActivity.this, null);
                manager.parseCof(manager.getSdkRuntimeConf());
            }

        }).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setupView();
        addListener();

        // Created before the Facebook callback is registered and before any result can reach
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create();
        // On success the token is stored before requestFacebookLogin, because the Graph requests
        // read the current token.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken.setCurrentAccessToken(loginResult.getAccessToken());
                        requestFacebookLogin();
                    }

                    @Override
                    public void onCancel() {
                        // 用户取消登录
                        isLogining = false;
                    }

                    @Override
                    public void onError(FacebookException error) {
                        // 登录错误
                        isLogining = false;
                    }
                });

        P7725SDK.onCreate(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Lifecycle events are forwarded only when lastCallBack implements
        // ILoginSDKEventsListener; a null callback is skipped.
        if (lastCallBack instanceof ILoginSDKEventsListener) {
            ((ILoginSDKEventsListener) lastCallBack).onStart();
        }

        P7725SDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (lastCallBack instanceof ILoginSDKEventsListener) {
            ((ILoginSDKEventsListener) lastCallBack).onResume();
        }

        P7725SDK.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (lastCallBack instanceof ILoginSDKEventsListener) {
            ((ILoginSDKEventsListener) lastCallBack).onPause();
        }

        P7725SDK.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        if (lastCallBack instanceof ILoginSDKEventsListener) {
            ((ILoginSDKEventsListener) lastCallBack).onStop();
        }

        P7725SDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivity = false;
        isDestroy = true;
        context = null;

        P7725SDK.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        P7725SDK.onBackPressed(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将 requestCode 和 resultCode 表示的活动传递给 callbackManager
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    private void requestFacebookLogin() {
        // Two Graph calls run in turn. The first, /me/ids_for_business, has its response text kept
        // as fbids. The second is the profile request, whose callback starts the server login on a
        // new thread with the Facebook user id.
        showDialod("加載中...", true);
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/ids_for_business",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        String fbids = response.toString();
                        // task is cleared when the login's answer arrives, so each try starts the
                        // profile request once.
                        if (task == null) {
                            task = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                                    new GraphRequest.GraphJSONObjectCallback() {
                                        @Override
                                        public void onCompleted(JSONObject json, GraphResponse response) {
                                            // The token read here is the one stored in onSuccess.
                                            new Thread(new FacebookLoginRunnable(AccessToken.getCurrentAccessToken().getUserId(),
                                                    String.valueOf(json), fbids)).start();
                                        }
                                    }).executeAsync();
                        }
                    }
                }
        );
        request.executeAsync();
    }


    /**
     * Back always closes this dialog through dismissDialod, whatever setCancelable says, since the
     * override does not check it; the login buttons are re-enabled while any request keeps
     * running.
     */
    class LoginProProgressDialog extends ProgressDialog {

        public LoginProProgressDialog(Context context) {
            super(context);
        }

        @Override
        public void onBackPressed() {
            dismissDialod();
        }
    }

    void showDialod(String message, boolean cancelable) {
        if (dialog == null) {
            dialog = new LoginProProgressDialog(this);
        }
        // Each call sets its own cancelable, as the dialog is made once and reused.
        dialog.setCancelable(cancelable);
        // While the dialog is already showing, the new message is ignored.
        if (!dialog.isShowing()) {
            dialog.setMessage(message);
            dialog.show();
        }
        // The three login buttons stay disabled until dismissDialod, so while the dialog is up
        // they cannot start a second request.
        btn_to_fblogin.setEnabled(false);
        btn_to_login.setEnabled(false);
        btn_to_quick_login.setEnabled(false);
    }

    /**
     * 取消加载动画
     */
    void dismissDialod() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // An exception from dismiss is ignored so that the buttons below are still
                // re-enabled.
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
        btn_to_fblogin.setEnabled(true);
        btn_to_login.setEnabled(true);
        btn_to_quick_login.setEnabled(true);
    }

    /**
     * 工作线程里调用：成功时保存用户，把结果交给 mHandler（1 成功，-1 失败并带服务器的提示）
     */
    void loginResult(JSONObject jobject) {
        // For example, status 0 with a msg gives -1 and that msg, status 1 without data also gives
        // -1, and status 1 with data saves the user under data's userid and gives 1.
        Message msg = mHandler.obtainMessage(-1, "網絡異常");
        if (jobject != null) {
            msg.obj = jobject.optString("msg");
            JSONObject data = jobject.optJSONObject("data");
            if (jobject.optInt("status") == 1 && data != null) {
                userManager.saveDataToXML(data, data.optString("userid"));
                msg.what = 1;
            }
        }
        mHandler.sendMessage(msg);
    }

    /**
     * openLogin returns its answer directly, so it runs on this worker thread and not on the main
     * thread.
     */
    private final class FacebookLoginRunnable implements Runnable {
        String openuid;
        String openidinfo;
        String fbids;

        public FacebookLoginRunnable(String openuid, String openidinfo, String fbids) {
            this.openuid = openuid;
            this.openidinfo = openidinfo;
            this.fbids = fbids;
        }

        @Override
        public void run() {
            // 用 Facebook 编号和令牌向服务器登录
            loginResult(userManager.openLogin(openuid, AccessToken.getCurrentAccessToken().getToken(), User.TYPE_FACEBOOK));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the key cannot close the chooser; the game learns of a login only
        // through succeed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void login(int resultCode,
                             ITopSDKEventsListener listener,
                             Activity activity) {
        // Stores the callback and code before starting the chooser; resultCode is also the request
        // code, and LoginActivity's back key calls this again with its own pair.
        Intent intent = new Intent(activity, LoginProActivity.class);
        lastCallBack = listener;
        LoginProActivity.resultCode = resultCode;
        activity.startActivityForResult(intent, resultCode);
    }

    public static void succeed(Intent intent) {
        // Reached by back from an account screen opened without login (the deposit screen's
        // 請先登入), nobody waits.
        if (lastCallBack != null) {
            lastCallBack.onEventDispatch(resultCode, intent);
        }
    }

    /**
     * context is null after onDestroy, so isAlive has to be checked first.
     */
    public static void kill() {
        ((Activity) context).finish();
    }

    public static boolean isAlive() {
        return context != null;
    }

    // 处理登陆界面
    private void setupView() {
        // Views are found by resource name; addListener, showDialod and agreeClause use them, so
        // this runs before any of those.
        setContentView(RHelper.getLayoutResIDByName(this, "p7725_sdk_activity_login_pro"));
        btn_to_fblogin = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_fblogin"));
        btn_to_login = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_login"));
        btn_to_quick_login = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_to_quick_login"));
        btn_agree_clause = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_agree_clause"));
        btn_agree_privacy = (Button) findViewById(RHelper.getIdResIDByName(this, "btn_agree_privacy"));
        chck_agree_clause = (CheckBox) findViewById(RHelper.getIdResIDByName(this, "chck_agree_clause"));
    }

    // 为按钮加监听
    private void addListener() {
        // The three login listeners hold this activity and read its agreeClause, isLogining and
        // isEnable7725Login.
        btn_to_fblogin.setOnClickListener(new FacebookLoginClickListener(this));
        btn_to_login.setOnClickListener(new AccountLoginClickListener(this));
        btn_to_quick_login.setOnClickListener(new GuestLoginClickListener(this));
        btn_agree_clause.setOnClickListener(new ShowClauseListener(this));
        btn_agree_privacy.setOnClickListener(new ShowPrivacyListener(this));
    }

    /**
     * 是否已勾选同意条款；未勾选时提示
     */
    boolean agreeClause() {
        // An unchecked box shows the toast on every call. The listeners call this first in their
        // condition, so the toast appears even while another login is running.
        if (!chck_agree_clause.isChecked()) {
            Toasts.makeText(this, getString(RHelper.getStringResIDByName(this, "p7725_sdk_text_agree_clause")));
        }
        return chck_agree_clause.isChecked();
    }

    /**
     * 登录成功（主线程）：开始会话，把用户交给游戏，关闭页面
     */
    private void onLoginSuccess() {
        new OtherManager().LoginGame(this);
        Intent intent = new Intent();
        intent.putExtra("user", UserDeclare.getUser(this));
        succeed(intent);
        finish();
    }
}
