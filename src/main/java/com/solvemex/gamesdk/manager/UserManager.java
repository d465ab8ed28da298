package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.entity.NetworkError;
import com.solvemex.gamesdk.entity.Note;
import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.util.PropertiesUtils;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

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
     * Defaults to on; static and not persisted, so it returns to true whenever the process
     * restarts.
     */
    private static boolean enableThirdPayment = true;

    public native User getUser(Context context, String userid);

    public native JSONObject login(String username, String password);

    public native JSONObject register(String username, String password, String cpf);

    public native JSONObject openLogin(String openid, String token, String logintype);

    public native JSONObject autoLogin(User user);

    public native JSONObject forgetPassword(String username, String cpf);

    public native JSONObject updatePasswordStatus(String newpassword);

    public native ArrayList<HashMap<String, Object>> getDepositsRecord();

    public native HashMap<String, Object> getUserParams();

    public UserManager(Context context, Handler Handler) {
        this.context = context;
        mHandler = Handler;
        runnable = new Runnable() {

            @Override
            public void run() {
                Toasts.makeText(context, context.getString(RHelper.getStringResIDByName(context, "p7725_sdk_text_no_net")));
            }
        };

    }


    /**
     * Treats every key in the "user" file as a saved username; values are ignored and order
     * follows the map, not save order.
     */
    public ArrayList<String> getSavaUserNames() {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        ArrayList<String> userNames = new ArrayList<String>();
        Map<String, String> data = (Map<String, String>) sp.getAll();
        Set<Map.Entry<String, String>> set = data.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            String useruserNames = entry.getKey();
            userNames.add(useruserNames);
        }
        return userNames;
    }

    /**
     * Returns an empty string when no name has been stored.
     */
    public static String getCurrentName(Context context) {
        SharedPreferences parperences = context.getSharedPreferences("autoname", 0);
        if (parperences != null) {
            return parperences.getString("autoname", "");
        } else {
            return "";
        }

    }

    /**
     * Stores the logged-in user's name under the given user's id; UserDeclare.getUser(context)
     * must not be null here.
     */
    public void saveUsernameByid(User user) {
        SharedPreferences sp = context.getSharedPreferences("userid", Context.MODE_PRIVATE);
        String currentName = UserDeclare.getUser(context).getUsername();
        if (currentName != null) {
            String userid = user.getUserid();
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(userid, currentName);
            editor.commit();
        }
    }

    public native String getSdkRuntimeConf();

    /**
     * A null userJson keeps the previously stored JSON, while the binding flag is always
     * overwritten.
     */
    public void saveQuickLoginData(String userJson, boolean is_binding) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (userJson != null) {
            editor.putString(QUICK_LOGIN_KEY, userJson);
        }
        editor.putBoolean(QUICK_LOGIN_BINDING_KEY, is_binding);
        editor.commit();

    }

    /**
     * The map always holds both keys; missing data comes back as "" and false.
     */
    public HashMap<String, Object> getQuickLoginData() {

        SharedPreferences sharedPreferences = context.getSharedPreferences(QUICK_LOGIN_PATH, Context.MODE_PRIVATE);
        String jsonUser = sharedPreferences.getString(QUICK_LOGIN_KEY, "");
        boolean is_binding = sharedPreferences.getBoolean(QUICK_LOGIN_BINDING_KEY, false);
        HashMap<String, Object> jsonMap = new HashMap<String, Object>();
        jsonMap.put(QUICK_LOGIN_KEY, jsonUser);
        jsonMap.put(QUICK_LOGIN_BINDING_KEY, is_binding);
        return jsonMap;
    }

    public native JSONObject bindingQuickLoginData(String userJson, String username, String password, String cpf);

    public native JSONObject bindingCheck(String userJson, String username, String password);

    public native JSONObject bindingAccount(String userJson, String password, String type, String username);

    public native JSONObject quickLogin();

    public native JSONObject changePassword(String userJson, String newpassword, String oldpassword);

    /**
     * These one-argument overloads are what ServerSetupTask and RoleSetupTask call.
     */
    static native void setServer(Context context);

    static native void setRole(Context context);

    /**
     * Delegates with an empty server name.
     */
    public static void setServer(Context context, String serverid) {
        setServer(context, serverid, "");
    }

    public native void heartbeatReporting(Note data);

    public native void saveDataToXML(JSONObject content, String p7725id);

    /**
     * Returns null only for null input; if parsing throws, the User keeps whatever fields were set
     * before the failure.
     */
    public User parseJSON(JSONObject content) {
        User user = null;
        if (content != null) {
            user = new User();
            try {
                parseUser(content, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * As above, but malformed JSON text also yields an empty or partial User rather than null.
     */
    public User parseJSON(String content) {
        User user = null;
        if (content != null) {
            user = new User();
            try {
                JSONObject content1 = new JSONObject(content);
                parseUser(content1, user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * The argument is the key to look up in the "cof" file; a missing key yields "".
     */
    public String getConfByKey(String value) {
        SharedPreferences sp = context.getSharedPreferences("cof",
                Context.MODE_PRIVATE);
        return sp.getString(value, "");
    }

    private native void parseUser(JSONObject content, User user)
            throws JSONException;

    public static native HashMap<String, Object> addCommon(Context context);

    public static native void setServer(Context context, String serverId, String server);

    public static native void setRole(Context context, String roleid, String rolename);

    public native String networkerror(NetworkError networkerror);

    public native void parseCof(String content);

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
