/*
 * Keeps the current user in a static cache backed by SharedPreferences. The user JSON sits under
 * "user" in p7725_user, and the server id, role id and role name each have their own preferences
 * file. getUser parses the JSON once, fills in those three values, and returns the cached object
 * until setUser, clearUser or saveUserToSP replaces or drops it. The setters write only when a
 * user exists, and a stored value reaches the cached user only once the user is loaded again.
 */
package com.solvemex.gamesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.solvemex.gamesdk.entity.User;
import com.solvemex.gamesdk.manager.UserManager;

import org.json.JSONObject;

/**
 * 用户本地存储结构 - 用户是否已经登陆 
 */
public class UserDeclare {
	public static boolean visitList = true;
	/**
	 * True while either login activity reports itself active through its static flag.
	 */
	public static boolean isLoginActivity() {
		return LoginActivity.isActivity || LoginProActivity.isActivity;
	}
	private static User user;
	
	public static User getUser(Context c) {
		// A null result is not cached, so each call reads preferences again until a user is saved.
		if (user == null) {
			user = getUserFromSP(c);
			if (user != null) {
				user.setServerid(getServerid(c));
				user.setRoleid(getRoleID(c));
				user.setRolename(getRole(c));
			}
		}
		return user;
	}
	
	public static void setUser(User _user) {
		user = _user;
	}
	
	static String getServerid(Context c) {
		SharedPreferences sp = c.getSharedPreferences("serverid", Context.MODE_PRIVATE);
		return sp.getString("serverid", "");
	}
	
	static String getRole(Context c) {
		SharedPreferences sp = c.getSharedPreferences("role", Context.MODE_PRIVATE);
		return sp.getString("role", "");
	}
	
	static String getRoleID(Context c) {
		SharedPreferences sp = c.getSharedPreferences("roleid", Context.MODE_PRIVATE);
		return sp.getString("roleid", "");
	}
	
	public static void setServerid(Context c, String serverid) {
		// Writes only if a user exists. The cached user keeps its old server id until it is loaded
		// again.
		if (getUser(c) != null) {
			SharedPreferences sp = c.getSharedPreferences("serverid", Context.MODE_PRIVATE);
			sp.edit().putString("serverid", serverid).commit();
		}
	}
	public static void setRole(Context c, String role) {
		if (getUser(c) != null) {
			SharedPreferences sp = c.getSharedPreferences("role", Context.MODE_PRIVATE);
			sp.edit().putString("role", role).commit();
		}
	}
	public static void setRoleID(Context c, String roleId) {
		if (getUser(c) != null) {
			SharedPreferences sp = c.getSharedPreferences("roleid", Context.MODE_PRIVATE);
			sp.edit().putString("roleid", roleId).commit();
		}
	}
	
	
	private static final String USER_SP = "p7725_user";

	private static User getUserFromSP(Context c) {
		String json = c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).getString("user", null);
		return json == null ? null : new UserManager(c, null).parseJSON(json);
	}

	/**
	 * 清除用户信息
	 * @param c
	 */
	public static void clearUser(Context c) {
		// Removes only the user JSON; the server id, role and role id stay in their own files.
		c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().remove("user").commit();
		user = null;
	}

	/**
	 * 保存用户信息到SP；下次 getUser 读出新用户
	 * @param c
	 * @param user
	 */
	public static void saveUserToSP(Context c, JSONObject user) {
		c.getSharedPreferences(USER_SP, Context.MODE_PRIVATE).edit().putString("user", user.toString()).commit();
		UserDeclare.user = null;
	}

	/**
	 * 返回本地是否有用户记录
	 * @param c
	 * @return true ：有  ， false : 无
	 */
	public static boolean isLogin(Context c) {
		return getUser(c) != null;
	}
}
