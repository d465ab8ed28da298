/*
 * Client for the user-related server calls and the local records that go with them. Every request
 * funnels through post, which turns a property key into a URL and checks connectivity, posting the
 * no-network toast to the handler if one was given. It then sends the map through HttpUtils and
 * reads the body as text; postJSON parses that text, and both return null on any failure. Login,
 * registration, guest login, binding and password changes build small maps on top of this, and
 * addCommon builds the shared request fields. Answers become User objects through parseJSON. Local
 * state lives in the "user", "userid", "autoname", "quick_login" and "cof" preference files.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.db.DBManager_NetworkError;
import com.solvemex.gamesdk.entity.NetworkError;
import com.solvemex.gamesdk.entity.Note;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.util.CheckNetUtils;
import com.solvemex.gamesdk.util.HttpUtils;
import com.solvemex.gamesdk.util.PhoneIdUtils;
import com.solvemex.gamesdk.util.Print;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.SDCardUtil;
import com.solvemex.gamesdk.util.StreamUtils;
import com.solvemex.gamesdk.util.Toasts;
import com.solvemex.gamesdk.util.WebUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {

    public static final String QUICK_LOGIN_KEY = "user_json";
    public static final String QUICK_LOGIN_BINDING_KEY = "is_binding";
    private static final String QUICK_LOGIN_PATH = "quick_login";
    public static User currentP7725User;
    Context context;
    Handler mHandler;
    PropertiesUtils properties = new PropertiesUtils();
    Runnable runnable;

    /**
     * Process-wide flag that is true until setEnableThirdPartyPayment changes it; it is not
     * persisted, so it returns to true when the process restarts.
     */
    private static boolean enableThirdPayment = true;

    /**
     * 向服务器查询用户；查不到或失败时为 null
     */
    public User getUser(Context context, String userid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("uid", userid);
        // A fresh UserManager with the same handler sends the request, so the context passed to
        // this method, not the field, drives the network check and the URL lookup.
        JSONObject jobject = new UserManager(context, mHandler).postJSON("user_url", map);
        // A missing "data" object gives null here, because parseJSON returns null for null input.
        return jobject == null ? null : parseJSON(jobject.optJSONObject("data"));
    }

    public JSONObject login(String username, String password) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        return postJSON("login_url", map);
    }

    /**
     * 注册帐号（用户名、密码、信箱）
     */
    public JSONObject register(String username, String password, String email) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("password", password);
        map.put("email", email);
        return postJSON("register_url", map);
    }

    /**
     * 第三方（Facebook）登录
     */
    public JSONObject openLogin(String openid, String token, String logintype) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("openid", openid);
        map.put("token", token);
        map.put("logintype", logintype);
        return postJSON("open_login_url", map);
    }

    /**
     * 用保存的签名登录该帐号（请求字段 sign 是请求签名，所以用户签名放在 login_sign）
     */
    public JSONObject autoLogin(User user) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", user.getUsername());
        map.put("login_sign", user.getSign());
        return postJSON("login_url", map);
    }

    public JSONObject forgetPassword(String username, String email) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        map.put("email", email);
        return postJSON("forget_password_url", map);
    }

    /**
     * 修改当前登录用户的密码（用户编号和令牌在公共字段中）
     */
    public JSONObject updatePasswordStatus(String newpassword) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("newpassword", newpassword);
        return postJSON("update_password_url", map);
    }

    /**
     * 当前用户的充值记录，每条记录的字段放进一个 map；没有记录或请求失败时为空列表
     */
    public ArrayList<HashMap<String, Object>> getDepositsRecord() {
        ArrayList<HashMap<String, Object>> records = new ArrayList<HashMap<String, Object>>();
        JSONObject result = postJSON("deposits_record_url", new HashMap<String, Object>());
        JSONArray data = result == null ? null : result.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject item = data.optJSONObject(i);
            HashMap<String, Object> record = new HashMap<String, Object>();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // opt keeps each value's JSON type, so numbers stay numbers and nested objects
                // stay JSONObject in the record map.
                record.put(key, item.opt(key));
            }
            records.add(record);
        }
        return records;
    }

    /**
     * 当前用户的编号和令牌，未登录时为空
     */
    public HashMap<String, Object> getUserParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        User user = UserDeclare.getUser(context);
        // Without a logged-in user the map stays empty, so addCommon adds no userid or token.
        if (user != null) {
            params.put("userid", user.getUserid());
            params.put("token", user.getToken());
        }
        return params;
    }

    /**
     * 把 map 和公共字段发给设置中 key 对应的接口，返回答复文本；没有网络或请求失败时为 null
     */
    public String post(String key, HashMap<String, Object> map) {
        if (!CheckNetUtils.isNetworkConnected(context)) {
            if (mHandler != null) {
                // The toast runnable runs on the handler's thread; with a null handler an offline
                // request fails silently.
                mHandler.post(runnable);
            }
            return null;
        }
        try {
            // Any exception, such as a bad URL or an I/O error, is logged with the key and turned
            // into null, so callers only ever see text or null.
            return StreamUtils.read(HttpUtils.post(context, properties.get(context, key), key, map));
        } catch (Exception e) {
            Print.e("UserManager", key + " " + e);
            return null;
        }
    }

    /**
     * 同 post，答复解析为 JSON；失败时为 null
     */
    public JSONObject postJSON(String key, HashMap<String, Object> map) {
        String text = post(key, map);
        try {
            // Text that is not a JSON object, such as an HTML error page, throws JSONException and
            // yields null.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            Print.e("UserManager", key + " " + e);
            return null;
        }
    }

    public UserManager(Context context, Handler handler) {
        this.context = context;
        mHandler = handler;
        runnable = new Runnable() {

            @Override
            public void run() {
                Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_no_net")));
            }
        };

    }


    public ArrayList<String> getSavedUserNames() {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        ArrayList<String> userNames = new ArrayList<String>();
        // Each key in the "user" file is a saved user name, because saveDataToXML writes name to
        // user id. The list follows the map's iteration order and is not sorted.
        Map<String, String> data = (Map<String, String>) sp.getAll();
        Set<Map.Entry<String, String>> set = data.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            userNames.add(entry.getKey());
        }
        return userNames;
    }

    public static String getCurrentName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("autoname", Context.MODE_PRIVATE);
        if (preferences != null) {
            // Returns empty text if no name has been remembered yet.
            return preferences.getString("autoname", "");
        } else {
            return "";
        }

    }

    public void saveUsernameByid(User user) {
        SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        // The value stored under the given user's id is the currently logged-in user's name, not
        // user.getUsername(). Nothing is written when that name is null.
        String currentName = UserDeclare.getUser(context).getUsername();
        if (currentName != null) {
            String userid = user.getUserid();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(userid, currentName);
            editor.commit();
        }
    }

    /**
     * 取运行时配置；先上传本机记录的网络错误，服务器收到后删除；上传失败时停止，其余的留到下次
     */
    public String getSdkRuntimeConf() {
        DBManager_NetworkError db = new DBManager_NetworkError(context);
        // With three stored errors where the second upload fails, the first is deleted and the
        // second and third stay for the next call. An unparsable answer stops the loop the same
        // way.
        for (NetworkError error : db.queryErrors()) {
            String answer = reportNetworkError(error);
            try {
                if (answer != null && new JSONObject(answer).optInt("status") == 1) {
                    db.deleteById(error.nid);
                } else {
                    break;
                }
            } catch (JSONException e) {
                Print.e("UserManager", "networkerror " + e);
                break;
            }
        }
        // The error database is closed before the configuration request is sent. The configuration
        // text is returned unparsed, in the form parseCof accepts.
        db.closeDB();
        return post("conf_url", new HashMap<String, Object>());
    }

    public void saveQuickLoginData(String userJson, boolean is_binding) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null userJson keeps the previously saved guest JSON while still updating the binding
        // flag.
        if (userJson != null) {
            editor.putString(QUICK_LOGIN_KEY, userJson);
        }
        editor.putBoolean(QUICK_LOGIN_BINDING_KEY, is_binding);
        editor.commit();

    }

    public HashMap<String, Object> getQuickLoginData() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
        // Missing guest data reads as empty text, never null, which quickLogin's isEmpty check
        // depends on.
        String jsonUser = sharedPreferences.getString(QUICK_LOGIN_KEY, "");
        boolean is_binding = sharedPreferences.getBoolean(QUICK_LOGIN_BINDING_KEY, false);
        HashMap<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put(QUICK_LOGIN_KEY, jsonUser);
        jsonMap.put(QUICK_LOGIN_BINDING_KEY, is_binding);
        return jsonMap;
    }

    /**
     * 绑定当前用户：先查帐号可用；游客用本机保存的游客资料绑定，其他登录方式（如 Facebook）用 bindingAccount。
     * 成功后保存新的用户资料（游客资料记为已绑定）；返回服务器的答复，失败时为 null
     */
    public JSONObject bindCurrentUser(String username, String password, String email) {
        User user = UserDeclare.getUser(context);
        // The user is read without a null check, so this may only be called while a user is logged
        // in.
        boolean quick = User.TYPE_QUICK.equals(user.getLogintype());
        // Only guests send their saved guest JSON; other login types pass null, so bindingUser
        // adds no explicit userid or token.
        String userJson = quick ? (String) getQuickLoginData().get(QUICK_LOGIN_KEY) : null;
        JSONObject result = bindingCheck(userJson, username, password);
        // The binding call runs only when the check answered status 1; otherwise the check's own
        // answer is what the caller gets back.
        if (result != null && result.optInt("status") == 1) {
            result = quick ? bindingQuickLoginData(userJson, username, password, email)
                    : bindingAccount(userJson, password, user.getLogintype(), username);
        }
        JSONObject data = result == null ? null : result.optJSONObject("data");
        if (result != null && result.optInt("status") == 1 && data != null) {
            if (quick) {
                // For guests the saved guest JSON is replaced by the bound account data with the
                // flag set, so the next quickLogin sends the bound account's id.
                saveQuickLoginData(data.toString(), true);
            }
            UserDeclare.saveUserToSP(context, data);
        }
        return result;
    }

    /**
     * 游客帐号（userJson）绑定帐号、密码和信箱
     */
    public JSONObject bindingQuickLoginData(String userJson, String username, String password, String email) {
        HashMap<String, Object> map = bindingUser(userJson);
        map.put("username", username);
        map.put("password", password);
        map.put("email", email);
        return postJSON("binding_quick_url", map);
    }

    /**
     * 绑定前检查：帐号可以绑定，用户名没有被占用
     */
    public JSONObject bindingCheck(String userJson, String username, String password) {
        HashMap<String, Object> map = bindingUser(userJson);
        map.put("username", username);
        map.put("password", password);
        return postJSON("binding_check_url", map);
    }

    /**
     * 其他登录方式（type，如 facebook）的帐号绑定帐号和密码
     */
    public JSONObject bindingAccount(String userJson, String password, String type, String username) {
        HashMap<String, Object> map = bindingUser(userJson);
        map.put("username", username);
        map.put("password", password);
        map.put("logintype", type);
        return postJSON("binding_account_url", map);
    }

    /**
     * 要绑定的帐号：userJson 中的用户编号和令牌；userJson 为空时用公共字段中的当前用户
     */
    private HashMap<String, Object> bindingUser(String userJson) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // parseJSON returns a User even when the text is not valid JSON or lacks userid, so the
        // getUserid check is what rejects those cases.
        User user = parseJSON(userJson);
        if (user != null && user.getUserid() != null) {
            map.put("userid", user.getUserid());
            map.put("token", user.getToken());
        }
        return map;
    }

    /**
     * 游客登录：带上本机保存的游客帐号，成功后保存服务器给的游客帐号
     */
    public JSONObject quickLogin() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String guest = (String) getQuickLoginData().get(QUICK_LOGIN_KEY);
        // With no saved guest, an empty guest_userid is sent; otherwise the saved guest's id is
        // sent.
        map.put("guest_userid", guest.isEmpty() ? "" : parseJSON(guest).getUserid());
        JSONObject jobject = postJSON("quick_login_url", map);
        JSONObject data = jobject == null ? null : jobject.optJSONObject("data");
        if (data != null) {
            // An answer such as {"data":{"userid":"7","isbind":1}} is saved with the binding flag
            // true; any other isbind value saves false.
            saveQuickLoginData(data.toString(), data.optInt("isbind") == 1);
        }
        return jobject;
    }

    /**
     * username 为要改密码的帐号名
     */
    public JSONObject changePassword(String username, String newpassword, String oldpassword) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("username", username);
        // The old password goes in the "password" field and the new one in "newpassword".
        map.put("password", oldpassword);
        map.put("newpassword", newpassword);
        return postJSON("change_password_url", map);
    }

    /**
     * Package-private report run by ServerSetupTask on a background thread. It reads the server id
     * that the public three-argument setServer has just stored on the current user.
     */
    static void setServer(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("serverid", UserDeclare.getUser(context).getServerid());
        new UserManager(context, null).post("server_url", map);
    }

    /**
     * Report run by RoleSetupTask on a background thread; it sends the server, role id and role
     * name already stored on the current user.
     */
    static void setRole(Context context) {
        User user = UserDeclare.getUser(context);
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("serverid", user.getServerid());
        map.put("roleid", user.getRoleid());
        map.put("rolename", user.getRolename());
        new UserManager(context, null).post("role_url", map);
    }

    public static void setServer(Context context, String serverid) {
        // Delegates to the three-argument form with an empty server name.
        setServer(context, serverid, "");
    }

    /**
     * 心跳上报：消息、屏幕尺寸和本机时间
     */
    public void heartbeatReporting(Note data) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("message", data.message);
        map.put("pixels", data.pixels);
        map.put("date", data.time);
        // The answer is ignored; a failed heartbeat is only logged by post.
        post("heartbeat_url", map);
    }

    /**
     * 保存登录成功的用户：当前用户，SD 卡上的帐号列表，以及 "user" 文件里的用户名（值为用户编号）
     */
    public void saveDataToXML(JSONObject content, String p7725id) {
        UserDeclare.saveUserToSP(context, content);
        new SDCardUtil().saveDataBySDCard(content, content.optString("username"));
        // This "user" entry is what getSavedUserNames later returns as a key.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString(content.optString("username"), p7725id).commit();
    }

    public User parseJSON(JSONObject content) {
        User user = null;
        if (content != null) {
            user = new User();
            try {
                // parseUser can throw after some setters have run. The exception is printed and
                // the partly filled User is still returned, so a non-null result does not prove
                // that userid was present.
                parseUser(content, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * Only a null string gives null; text that is not valid JSON still gives a User with no fields
     * set.
     */
    public User parseJSON(String content) {
        User user = null;
        if (content != null) {
            user = new User();
            try {
                parseUser(new JSONObject(content), user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    public String getConfByKey(String key) {
        SharedPreferences sp = context.getSharedPreferences("cof",
                Context.MODE_PRIVATE);
        // Values are written by parseCof; a key that was never saved yields empty text.
        return sp.getString(key, "");
    }

    /**
     * 服务器的用户 JSON 填入 user
     */
    private void parseUser(JSONObject content, User user)
            throws JSONException {
        // userid is read with getString, which throws if it is absent before any other field is
        // set; the rest fall back to empty text, 0 or false.
        user.setUserid(content.getString("userid"));
        user.setUsername(content.optString("username"));
        user.setToken(content.optString("token"));
        user.setSign(content.optString("sign"));
        user.setLogintype(content.optString("logintype"));
        user.setBind(content.optInt("isbind") == 1);
    }

    /**
     * 每个请求都带的字段：游戏、设备、系统、机型、校正后的时间、IP，登录后还有用户编号和令牌
     */
    public static HashMap<String, Object> addCommon(Context context) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("game_id", new PropertiesUtils().get(context, "game_id"));
        map.put("device_id", PhoneIdUtils.getPhoneId(context));
        map.put("system", WebUtil.getSystemNum());
        map.put("model", WebUtil.getPhoneType());
        // Unix seconds from the local clock plus the offset from WebUtil.getAPISystemTime; for
        // example, 1000 plus 30 sends 1030.
        map.put("time", System.currentTimeMillis() / 1000 + WebUtil.getAPISystemTime(context));
        map.put("ip", new PhoneIdUtils().getLocalIpAddress());
        // A new UserManager adds the logged-in user's id and token; when nobody is logged in,
        // nothing is added.
        map.putAll(new UserManager(context, null).getUserParams());
        return map;
    }

    /**
     * 保存当前用户的服务器并在新线程上报；未登录时不保存
     */
    public static void setServer(Context context, String serverId, String server) {
        User user = UserDeclare.getUser(context);
        if (user == null) {
            return;
        }
        // The id is stored before the report thread starts, so the report reads the new server id.
        UserDeclare.setServerid(context, serverId);
        user.setServerid(serverId);
        // The report runs on a new thread because post does blocking network I/O.
        new Thread(new ServerSetupTask(context)).start();
    }

    /**
     * 保存当前用户的角色并在新线程上报；未登录时不保存
     */
    public static void setRole(Context context, String roleid, String rolename) {
        User user = UserDeclare.getUser(context);
        if (user == null) {
            return;
        }
        UserDeclare.setRoleID(context, roleid);
        UserDeclare.setRole(context, rolename);
        user.setRoleid(roleid);
        user.setRolename(rolename);
        // Both role fields are stored before the thread starts, so RoleSetupTask reports the new
        // values.
        new Thread(new RoleSetupTask(context)).start();
    }

    /**
     * 上传一条网络错误记录，返回答复文本
     */
    public String reportNetworkError(NetworkError error) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("ntime", error.ntime);
        map.put("nstatus", error.nstatus);
        map.put("naction", error.naction);
        map.put("ncode", error.ncode);
        return post("networkerror_url", map);
    }

    /**
     * 把配置的每一项存入 "cof"，lag 为服务器时间减本机时间（秒）
     */
    public void parseCof(String content) {
        if (content == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject data = json.optJSONObject("data");
            SharedPreferences.Editor editor = context.getSharedPreferences("cof", Context.MODE_PRIVATE).edit();
            if (data != null) {
                for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value is stored as text through optString, so numbers come back from
                    // getConfByKey as strings.
                    editor.putString(key, data.optString(key));
                }
            }
            if (json.has("time")) {
                // For example, server time 1030 and local time 1000 store a lag of 30; nothing is
                // stored when the answer has no "time".
                editor.putLong("lag", json.getLong("time") - System.currentTimeMillis() / 1000);
            }
            // If parsing throws partway through, commit never runs, so either all of the
            // configuration is saved or none of it is.
            editor.commit();
        } catch (JSONException e) {
            Print.e("UserManager", "parseCof " + e);
        }
    }

    /**
     * 是否开启第三方支付
     */
    public static boolean isEnableThirdPartyPayment() {
        return enableThirdPayment;
    }

    /**
     * 设置是否开启第三方支付
     * @param  flag true 开启，false 关闭
     */
    public static void setEnableThirdPartyPayment(boolean flag) {
        enableThirdPayment = flag;
    }

}
