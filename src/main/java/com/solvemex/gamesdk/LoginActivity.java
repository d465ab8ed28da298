/*
 * Account screen with four panels (login, register, find password, change password); each set*View
 * method shows one panel and hides the other three. onClick reads the fields and starts a worker
 * thread that calls UserManager. loginResult and the password helpers turn the JSON answer into a
 * Message for LoginHandler on the main thread. The handler shows errors, or on success starts the
 * game session, hands the user to the static lastCallBack through succeed, and finishes. The
 * static login must set lastCallBack and resultCode before the screen starts, and back on the
 * login panel returns to LoginProActivity with that same pair.
 */
package com.solvemex.gamesdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvemex.gamesdk.common.Common;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.OtherManager;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.DialogUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.SDCardUtil;
import com.solvemex.gamesdk.util.Toasts;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录注册页面
 */
public class LoginActivity extends Activity implements
        View.OnClickListener {
    // 登录页面
    Button btn_login;

    Button btn_to_register;
    RelativeLayout ll_login;
    Button btn_login_showList;
    EditText et_login_input_username;
    EditText et_login_input_pass;

    // 注册页面
    Button btn_register;
    Button btn_register_back;
    RelativeLayout ll_register;
    EditText et_register_input_username;
    EditText et_register_input_pass;
    EditText et_register_input_passok;
    EditText et_register_input_email;

    // 找回密码页面
    Button btn_findpass_ok;
    Button btn_findpass_back;
    RelativeLayout ll_findpass;
    TextView tv_to_findpass;
    EditText et_findpass_input_username;
    EditText et_findpass_input_email;

    // 修改密码页面
    Button btn_changepass_ok;
    Button btn_changepass_back;
    RelativeLayout ll_changepass;
    TextView tv_to_changepass;
    EditText et_changepass_input_username;
    EditText et_changepass_input_pass;
    EditText et_changepass_input_passnew;

    TextView tv_to_customer;

    // Font_size
    public final static float title_textsize = 30f;
    public final static float link_textsize = 22f;
    public final static float button_textsize = 28.76f;
    public final static float input_textsize = 24.96f;
    // 尺寸标准
    public final static float input_w = 314f;
    public final static float input_h = 55f;

    /**
     * 用于判断此Activity是否存活
     */
    public static boolean isActivity = false;
    /**
     * Created in loadUser; loginBySgin reads saved account JSON through it, so it cannot run
     * before onCreate has called loadUser.
     */
    SDCardUtil sdCardUtil;
    /**
     * loginType values: SIGN_TYPE is set after an account is picked from the list, so the login
     * button uses the saved signature instead of the typed password.
     */
    private static final int SIGN_TYPE = 1;
    private static final int PASSWORD_TYPE = 0;

    /**
     * 登入成功
     */
    public static final int LOGIN_SUCCESS = 1;

    public static final int QUICK_LOGIN_SUCCESS = 2;

    /**
     * 绑定成功
     */
    public static final int BINGDING_SUCCESS = 13;

    /**
     * 注册成功
     */
    private static final int REGIST_SUCCESS = 2;
    /**
     * LoginHandler treats LOGIN_SUCCESS, REGIST_SUCCESS and LOGIN_AUTO_SUCCESS alike as success;
     * what -1 is the only failure code.
     */
    private static final int LOGIN_AUTO_SUCCESS = 5;

    /**
     * 当前保存的登入账号的名字
     */
    String currentname;
    /**
     * 列表切换的登入账号的名字
     */
    String listName;
    /**
     * 登入成功后返回的账号的名字
     */
    String cName;

    /**
     * Created in init on the main thread, so its messages and posts run there; the worker threads
     * hand their results to it.
     */
    LoginHandler mHandler = null;

    /**
     * Created lazily by showDialod and reused for every request; onDestroy dismisses it.
     */
    ProgressDialog progressDialog;

    /**
     * Set to this in init and cleared in onDestroy; isAlive, kill, the dialogs and the workers'
     * UserManager instances read it.
     */
    static Context context;

    static boolean flag;

    long exitTime = 0;

    /**
     * 登陆类型
     */
    int loginType = PASSWORD_TYPE;

    AlertDialog alertDialog;

    UsernameInputTextWatcherListener usernameInputListener = new UsernameInputTextWatcherListener();

    /**
     * Static so that succeed and the back key can reach them; each call to the static login
     * replaces both.
     */
    static ITopSDKEventsListener lastCallBack;

    static int resultCode;

    String username, newpassword;

    /**
     * Merged account names from loadUser; null until its post runs, then passed to
     * UserListActivity.
     */
    ArrayList<String> names;

    boolean isEn = false;

    /**
     * Must run first in onCreate: setupView's text scaling and loadUser read context, and loadUser
     * posts to mHandler.
     */
    private void init() {
        context = this;
        mHandler = new LoginHandler();

        // Fetches and stores the runtime configuration on a background thread; nothing here waits
        // for it.
        getSdkRuntimeConf();
        isActivity = true;

        isEn = isEn();

    }

    /**
     * Runs after setupView, which finds the two fields these listeners attach to.
     */
    private void addListener() {
        et_login_input_username.addTextChangedListener(usernameInputListener);
        et_login_input_pass.setOnTouchListener(new MyTouchListener());
    }

    /**
     * Handles every worker result on the main thread.
     */
    @SuppressLint("HandlerLeak")
    final class LoginHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog first, whatever its outcome.
            dismissDialod();
            if (msg.what == -1) {
                // 找回、修改密码的结果只提示；登入、注册的失败用确认框提示
                if (msg.arg1 == LoginTypeDeclare.FORGET) {
                    showResultDialog((String) msg.obj);
                } else {
                    complain((String) msg.obj, null);
                }
            } else if (msg.what == LOGIN_SUCCESS || msg.what == REGIST_SUCCESS || msg.what == LOGIN_AUTO_SUCCESS) {
                // 登入成功：开始会话，把用户交给游戏，关闭页面
                new OtherManager().LoginGame(LoginActivity.this);
                Intent intent = new Intent();
                intent.putExtra("user", UserDeclare.getUser(LoginActivity.this));
                succeed(intent);
                finish();
            }
        }
    }

    /**
     * 确认登录监听
     */
    class LoginHandlerClickListener implements View.OnClickListener {
        final LoginHandler handler;

        public LoginHandlerClickListener(LoginHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onClick(View v) {

            // Logs in with the saved signature of the current account name, then closes the
            // confirm dialog; loginBySgin ignores an empty name.
            LoginActivity.this.loginBySgin(UserManager.getCurrentName(context));
            DialogUtils.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: init sets context and mHandler, setupView finds the views, addListener
        // needs those views, and loadUser fills them and posts to mHandler.
        init();
        setupView();
        addListener();
        loadUser();

        // Each lifecycle method calls the framework first, then passes the event to P7725SDK.
        P7725SDK.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        P7725SDK.onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        P7725SDK.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        P7725SDK.onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        P7725SDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing context makes isAlive return false, and kill must not be called after this.
        isActivity = false;
        context = null;
        // The dialog belongs to this window, so it is closed here rather than left showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        P7725SDK.onDestroy(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        P7725SDK.onBackPressed(this);
    }

    /**
     * Only null is rejected; the empty strings that getText gives for blank fields are sent to the
     * server as they are. The answer reaches mHandler through loginResult as LOGIN_SUCCESS or -1.
     */
    private void login(final String username, final String password) {
        if (username != null && password != null) {
            showDialod("正在登入...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UserManager userManager = new UserManager(LoginActivity.context, mHandler);
                    JSONObject result = userManager.login(username, password);
                    loginResult(userManager, result, LOGIN_SUCCESS, username);
                }
            }).start();
        }
    }

    /**
     * 结果提示框（确定后关闭）
     */
    void showResultDialog(String message) {
        // Used for the find and change password answers, which arrive as what -1 with arg1 FORGET
        // whether or not the server accepted them.
        DialogUtils.showDialog(this, message,
                getResources().getString(RHelper.getStringResIDByName(context,"p7725_sdk_text_ok")), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * 提示框
     */
    void complain(String message, View.OnClickListener listener) {
        // Reads the static context, so it only works while the screen is alive; LoginHandler
        // passes a null listener for plain error messages.
        DialogUtils
                .showDialog(context, message,
                        context.getString(RHelper.getStringResIDByName(context,"p7725_sdk_text_sure")),
                        listener);
    }

    /**
     * 工作线程里调用：成功时保存用户并以 successWhat（成功的消息码）通知 mHandler，失败时为 -1 带服务器的提示
     */
    void loginResult(UserManager manager, JSONObject jobject, int successWhat,
                            String username) {
        // Starts as a failure with a fixed network-error text, which stays when jobject is null.
        // For example, {status 1, msg ok, data {userid 42}} saves data under 42 and sends
        // successWhat, while status 0 sends -1 with its msg, and status 1 without data also sends
        // -1.
        Message message = new Message();
        message.what = -1;
        message.obj = "網絡異常";
        if (jobject != null) {
            message.obj = jobject.optString("msg");
            JSONObject data = jobject.optJSONObject("data");
            if (jobject.optInt("status") == 1 && data != null) {
                // The user is saved on the worker thread before the message is sent, so saving is
                // finished before the handler sees the success.
                manager.saveDataToXML(data, data.optString("userid"));
                message.what = successWhat;
            }
        }
        mHandler.sendMessage(message);
    }

    /**
     * A null or empty name returns without showing a dialog or sending a request.
     */
    final void loginBySgin(final String username) {
        if (username == null || username.equals(""))
            return;
        showDialod("正在登入...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 用 SD 卡上保存的该帐号（及其签名）登入
                UserManager manager = new UserManager(LoginActivity.context, mHandler);
                // A null user makes loginResult report the fixed network-error text without any
                // request being made.
                User user = manager.parseJSON(sdCardUtil.getJsonByName(username));
                loginResult(manager, user == null ? null : manager.autoLogin(user), LOGIN_AUTO_SUCCESS, username);
            }
        }).start();
    }

    /**
     * 显示加载动画
     */
    void showDialod(String message) {
        // The dialog is made once and the user cannot cancel it; while it is already showing, a
        // new message is ignored and the old text stays.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }

    /**
     * 取消加载动画
     */
    void dismissDialod() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void getSdkRuntimeConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Passes a null handler; this method sends no message and only stores the parsed
                // configuration.
                UserManager manager = new UserManager(LoginActivity.context, null);
                manager.parseCof(manager.getSdkRuntimeConf());
            }

        }).start();
    }

    /**
     * A null argument shows a toast and sends nothing; onClick passes null for a password that
     * does not match its confirmation.
     */
    void register(final String username, final String password,
                  final String email) {
        if (username != null && password != null && email != null) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // 注册成功后以新帐号登入
                    UserManager manager = new UserManager(LoginActivity.context, mHandler);
                    JSONObject jobject = manager.register(username, password, email);
                    // A successful registration is followed by a normal login; a failed
                    // registration passes its own answer on, so its msg is shown.
                    if (jobject != null && jobject.optInt("status") == 1) {
                        jobject = manager.login(username, password);
                    }
                    loginResult(manager, jobject, REGIST_SUCCESS, username);
                }
            }).start();
            // Although this is shown after start(), it still appears before the handler can
            // dismiss it, because the worker's message is handled on the main thread only after
            // this click returns.
            showDialod("註冊中 ...");
        } else {
            Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context,"text_input_error")));
        }
    }

    private void findPassword(final String username, final String email) {
        showDialod("加載中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                UserManager manager = new UserManager(LoginActivity.this,
                        mHandler);
                JSONObject jobject = manager.forgetPassword(username, email);
                Message message = new Message();
                try {
                    // Both status branches send what -1 with the server msg and arg1 FORGET, so
                    // the answer is only shown in the result dialog and never closes the screen.
                    int status = jobject.getInt("status");
                    if (status == 1) {
                        message.obj = jobject.getString("msg");
                        message.what = -1;
                    } else {
                        message.obj = jobject.getString("msg");
                        message.what = -1;
                    }
                    dismissDialod();
                    message.arg1 = LoginTypeDeclare.FORGET;
                    mHandler.sendMessage(message);
                } catch (JSONException | NullPointerException e) {
                    // If there is no answer or parsing fails, this fixed text is sent without arg1 set.
                    message.obj = "手机号与密码不符，请重新输入";
                    message.what = -1;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    private void changePassword(final String name, final String password,
                                final String password_new) {
        showDialod("加載中...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                UserManager manager = new UserManager(LoginActivity.this,
                        mHandler);
                // UserManager.changePassword receives the new password before the old one.
                JSONObject jobject = manager.changePassword(name, password_new,
                        password);
                Message message = new Message();
                if (jobject != null) {
                    int status;
                    try {
                        status = jobject.getInt("status");
                        if (status == 1) {
                            message.obj = jobject.getString("msg");
                            message.what = -1;
                        } else {
                            message.obj = jobject.getString("msg");
                            message.what = -1;
                        }
                    } catch (JSONException e) {
                        // A malformed answer gets a fixed text; finally still sends it with arg1
                        // FORGET.
                        message.obj = "網絡無效或手機號與密碼不符,請重新輸入";
                        message.what = -1;
                    } finally {
                        dismissDialod();
                        message.arg1 = LoginTypeDeclare.FORGET;
                        mHandler.sendMessage(message);
                    }
                } else {
                    // A null answer sends the network-error text in the same way.
                    message.obj = "網絡異常";
                    message.what = -1;
                    dismissDialod();
                    message.arg1 = LoginTypeDeclare.FORGET;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Both name lists are read on the main thread; only the merge runs on the worker, and the
     * result is applied on the main thread through mHandler.post.
     */
    void loadUser() {
        sdCardUtil = new SDCardUtil();
        ArrayList<String> sdLists = sdCardUtil.getAllName(context);

        UserManager userManager = new UserManager(context, mHandler);
        ArrayList<String> sharepreLists = userManager.getSavedUserNames();
        showDialod("加載中...");
        new Thread() {
            @Override
            public void run() {
                // SD 卡与本机保存的帐号名合并，不重复
                final ArrayList<String> all = new ArrayList<String>(sdLists);
                // For example, SD names [a, b] and saved names [b, c] give [a, b, c], with SD
                // order first.
                for (String name : sharepreLists) {
                    if (!all.contains(name)) {
                        all.add(name);
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        names = all;
                        currentname = UserManager.getCurrentName(context);
                        // Setting the text fires UsernameInputTextWatcherListener, which clears
                        // the password and resets loginType to PASSWORD_TYPE.
                        et_login_input_username.setText(currentname);
                        showOrGoneListname(names);
                        dismissDialod();
                    }
                });
            }
        }.start();
    }

    /**
     * Zero or one name hides the list button; two or more names show it only when
     * UserDeclare.visitList is true.
     */
    private void showOrGoneListname(ArrayList<String> list) {
        if (list.size() <= 1) {
            btn_login_showList.setVisibility(View.GONE);
        } else {
            if (UserDeclare.visitList) {
                btn_login_showList.setVisibility(View.VISIBLE);
            } else {
                btn_login_showList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on the result code, not the request code, so UserListActivity must finish with
        // UserListActivity.resultCode.
        if (resultCode == UserListActivity.resultCode) {
            String name = data.getStringExtra("name");
            if (name != null && !name.equals("")) {
                // Order matters: setting the name fires the text watcher, which clears the
                // password and resets loginType, so the placeholder and SIGN_TYPE have to be set
                // after it.
                et_login_input_username.setText(name);
                et_login_input_pass.setText("******");
                loginType = SIGN_TYPE;
            }
        }
    }

    /**
     * Casts the static context, which is null once onDestroy has run, so isAlive has to be checked
     * first.
     */
    public static void kill() {
        ((Activity) context).finish();
    }

    public static boolean isAlive() {
        return context != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On another panel, back returns to the login panel; on the login panel it reopens
        // LoginProActivity with the same resultCode and callback and closes this screen. Returning
        // true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ll_login.getVisibility() == View.GONE) {
                setLoginView();
            } else {
                LoginProActivity.login(resultCode, lastCallBack,
                        LoginActivity.this);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the callback and code in static fields before starting, so the new instance and
     * succeed can read them; resultCode also serves as the request code.
     */
    public static void login(int resultCode, ITopSDKEventsListener listener,
                             Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        lastCallBack = listener;
        LoginActivity.resultCode = resultCode;
        activity.startActivityForResult(intent, resultCode);
    }

    /**
     * Tells the caller of login; opened without login (the deposit screen's 請先登入), nobody waits.
     */
    public static void succeed(Intent intent) {
        if (lastCallBack != null) {
            lastCallBack.onEventDispatch(resultCode, intent);
        }
    }

    // 处理登陆界面
    private void setupView() {
        setContentView(RHelper.getLayoutResIDByName(this, "p7725_sdk_activity_login"));
        btn_login = (Button) find("btn_login");
        btn_to_register = (Button) find("btn_to_register");
        ll_login = (RelativeLayout) find("ll_login");
        btn_login_showList = (Button) find("btn_login_showList");
        et_login_input_username = (EditText) find("et_login_input_username");
        et_login_input_pass = (EditText) find("et_login_input_pass");
        btn_register = (Button) find("btn_register");
        btn_register_back = (Button) find("btn_register_back");
        ll_register = (RelativeLayout) find("ll_register");
        et_register_input_username = (EditText) find("et_register_input_username");
        et_register_input_pass = (EditText) find("et_register_input_pass");
        et_register_input_passok = (EditText) find("et_register_input_passok");
        et_register_input_email = (EditText) find("et_register_input_email");
        btn_findpass_ok = (Button) find("btn_findpass_ok");
        btn_findpass_back = (Button) find("btn_findpass_back");
        ll_findpass = (RelativeLayout) find("ll_findpass");
        tv_to_findpass = (TextView) find("tv_to_findpass");
        et_findpass_input_username = (EditText) find("et_findpass_input_username");
        et_findpass_input_email = (EditText) find("et_findpass_input_email");
        btn_changepass_ok = (Button) find("btn_changepass_ok");
        btn_changepass_back = (Button) find("btn_changepass_back");
        ll_changepass = (RelativeLayout) find("ll_changepass");
        tv_to_changepass = (TextView) find("tv_to_changepass");
        et_changepass_input_username = (EditText) find("et_changepass_input_username");
        et_changepass_input_pass = (EditText) find("et_changepass_input_pass");
        et_changepass_input_passnew = (EditText) find("et_changepass_input_passnew");
        tv_to_customer = (TextView) find("tv_to_customer");

        // 按设计尺寸缩放四个面板与文字
        Common.screenStatus(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These calls use the seven-argument reset with view_w 0, so each panel is centred
        // horizontally and gets a top margin of zero.
        reset(dm, ll_login, (int) Common.W_login, (int) Common.H_login, 0, Common.W, dm.heightPixels);
        reset(dm, ll_register, (int) Common.W_register, (int) Common.H_register, 0, Common.W, dm.heightPixels);
        reset(dm, ll_findpass, (int) Common.W_find, (int) Common.H_find, 0, Common.W, dm.heightPixels);
        reset(dm, ll_changepass, (int) Common.W_change, (int) Common.H_change, 0, Common.W, dm.heightPixels);
        for (TextView view : new TextView[] {et_login_input_username, et_login_input_pass, et_register_input_username,
                et_register_input_pass, et_register_input_passok, et_register_input_email, et_findpass_input_username,
                et_findpass_input_email, et_changepass_input_username, et_changepass_input_pass, et_changepass_input_passnew}) {
            resetTextSize(dm, view, input_textsize);
        }
        // The buttons also get this activity as their click listener; onClick tells them apart by
        // id.
        for (TextView view : new TextView[] {btn_login, btn_to_register, btn_register, btn_register_back, btn_findpass_ok,
                btn_findpass_back, btn_changepass_ok, btn_changepass_back}) {
            resetTextSize(dm, view, button_textsize);
            view.setOnClickListener(this);
        }
        // The list button and the text links share link_textsize, have centred text and use the
        // same listener.
        for (TextView view : new TextView[] {btn_login_showList, tv_to_findpass, tv_to_changepass, tv_to_customer}) {
            resetTextSizeCentered(dm, view, link_textsize);
            view.setOnClickListener(this);
        }
    }

    /**
     * Resolves the view id by its resource name at run time through RHelper.
     */
    private View find(String name) {
        return findViewById(RHelper.getIdResIDByName(this, name));
    }

    /**
     * 重新设置控件
     *
     * @param original_w 原始宽
     * @param original_h 原始高
     */
    private void reset(DisplayMetrics dm, View view, float original_w,
                       float original_h, int root_w, int root_h,
                       int view_l, int view_t, float root_lw, float root_th) {
        // Size scales as in the other overload. Margins map view_l from a root_lw-wide layout onto
        // root_w, and view_t from root_th onto root_h; for example, view_l 100 with root_lw 200
        // and root_w 1080 gives a left margin of 540.
        float scale_w = original_w / Common.W;
        float scale_h = original_h / Common.H;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        params.width = (int) (dm.widthPixels * scale_w);
        params.height = (int) (dm.heightPixels * scale_h);
        params.setMargins((int) (view_l / root_lw * root_w),
                (int) (view_t / root_th * root_h), 0, 0);
    }

    /**
     * 重新设置控件
     *
     * @param original_w 原始宽
     * @param original_h 原始高
     */
    private void reset(DisplayMetrics dm, View view, int original_w,
                       int original_h, int view_w, float root_w, int root_h) {
        // Width and height are the screen size times the design size over Common.W and Common.H.
        // The params object is edited in place, which takes effect because this runs in onCreate
        // before the first layout.
        float scale_w = original_w / Common.W;
        float scale_h = original_h / Common.H;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
                .getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = (int) (dm.widthPixels * scale_w);
        params.height = (int) (dm.heightPixels * scale_h);
        params.topMargin = (int) ((view_w / root_w) * root_h);
    }

    /**
     * 重新设置文字大小
     *
     * @param orignal 原始尺寸
     */
    private void resetTextSize(DisplayMetrics dm, TextView view, float orignal) {
        // Keeps text at the same share of screen width. The design size over Common.W, times
        // widthPixels, gives pixels, and px2sp converts them because setTextSize takes sp. If
        // Common.W were 640, 24.96 on a 1280-pixel screen would become 49.92 px.
        float scale = orignal / Common.W;
        float fact = scale * dm.widthPixels;
        view.setTextSize(Common.px2sp(context, fact));
    }

    /**
     * 重新设置文字大小
     *
     * @param orignal 原始尺寸
     */
    private void resetTextSizeCentered(DisplayMetrics dm, TextView view, float orignal) {
        // Same scaling as resetTextSize, with the text also centred.
        float scale = orignal / Common.W;
        float fact = scale * dm.widthPixels;
        view.setTextSize(Common.px2sp(context, fact));
        view.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared against run-time lookups by name. Every view given this listener in
        // setupView matches one branch, and the three back buttons fall to the last one.
        int id = v.getId();
        if (id == RHelper.getIdResIDByName(context, "btn_login")) {
            String name = et_login_input_username.getText().toString();
            // 从列表选的帐号用保存的签名登入
            if (loginType == SIGN_TYPE) {
                loginBySgin(name);
            } else {
                login(name, et_login_input_pass.getText().toString());
            }
        } else if (id == RHelper.getIdResIDByName(context, "btn_login_showList")) {
            Intent intent = new Intent(this, UserListActivity.class);
            // The picked name comes back in onActivityResult.
            intent.putStringArrayListExtra("names", names);
            startActivityForResult(intent, UserListActivity.resultCode);
        } else if (id == RHelper.getIdResIDByName(context, "btn_register")) {
            String password = et_register_input_pass.getText().toString();
            // 两次密码不同时按输入有误处理
            register(et_register_input_username.getText().toString(),
                    password.equals(et_register_input_passok.getText().toString()) ? password : null,
                    et_register_input_email.getText().toString());
        } else if (id == RHelper.getIdResIDByName(context, "btn_findpass_ok")) {
            findPassword(et_findpass_input_username.getText().toString(), et_findpass_input_email.getText().toString());
        } else if (id == RHelper.getIdResIDByName(context, "btn_changepass_ok")) {
            changePassword(et_changepass_input_username.getText().toString(),
                    et_changepass_input_pass.getText().toString(), et_changepass_input_passnew.getText().toString());
        } else if (id == RHelper.getIdResIDByName(context, "btn_to_register")) {
            setRegisterView();
        } else if (id == RHelper.getIdResIDByName(context, "tv_to_findpass")) {
            setFindpassView();
        } else if (id == RHelper.getIdResIDByName(context, "tv_to_changepass")) {
            setChangepassView();
        } else if (id == RHelper.getIdResIDByName(context, "tv_to_customer")) {
            // The link is read by the key customer_url from UserManager's configuration.
            ClauseActivity.showUrl(this, new UserManager(this, null).getConfByKey("customer_url"));
        } else {
            // 三个返回按钮
            setLoginView();
        }
    }

    /**
     * Any edit of the username, including setText from loadUser or onActivityResult, clears the
     * password and returns to PASSWORD_TYPE, so a signature picked for one account is not used for
     * a name typed afterwards.
     */
    class UsernameInputTextWatcherListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LoginActivity.this.et_login_input_pass.setText("");
            if (LoginActivity.this.loginType != PASSWORD_TYPE) {
                LoginActivity.this.loginType = PASSWORD_TYPE;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    /**
     * Runs for every touch event on the password field. Each one clears the field, removing the
     * ****** placeholder, and ends signature mode. Returning false lets the field still handle the
     * touch.
     */
    class MyTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            LoginActivity.this.et_login_input_pass.setText("");
            if (LoginActivity.this.loginType != PASSWORD_TYPE) {
                LoginActivity.this.loginType = PASSWORD_TYPE;
            }
            return false;
        }
    }

    private void setLoginView() {
        ll_login.setVisibility(View.VISIBLE);
        ll_register.setVisibility(View.GONE);
        ll_findpass.setVisibility(View.GONE);
        ll_changepass.setVisibility(View.GONE);
    }

    private void setRegisterView() {
        ll_login.setVisibility(View.GONE);
        ll_register.setVisibility(View.VISIBLE);
        ll_findpass.setVisibility(View.GONE);
        ll_changepass.setVisibility(View.GONE);
    }

    private void setFindpassView() {
        ll_login.setVisibility(View.GONE);
        ll_register.setVisibility(View.GONE);
        ll_findpass.setVisibility(View.VISIBLE);
        ll_changepass.setVisibility(View.GONE);
    }

    private void setChangepassView() {
        ll_login.setVisibility(View.GONE);
        ll_register.setVisibility(View.GONE);
        ll_findpass.setVisibility(View.GONE);
        ll_changepass.setVisibility(View.VISIBLE);
    }

    /**
     * True when the locale's language code ends with en.
     */
    private boolean isEn() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("en");
    }
}
