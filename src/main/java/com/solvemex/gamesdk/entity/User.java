/*
 * Serializable login user with plain getters and setters. The two status checks combine logintype
 * with the bind field, and the guest check also reads stored guest-login data through UserManager.
 */
package com.solvemex.gamesdk.entity;

import android.content.Context;

import com.solvemex.gamesdk.manager.UserManager;

import java.io.Serializable;

/**
 * 登录用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 登录方式：游客、Facebook、帐号 */
	public static final String TYPE_QUICK = "quick";
	/**
	 * Compared with equals against logintype, so a null logintype makes both status checks false.
	 */
	public static final String TYPE_FACEBOOK = "facebook";

	private String userid;
	private String username;
	private String token;
	private String sign;
	private String logintype;
	private boolean bind;
	private String serverid;
	private String roleid;
	private String rolename;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getLogintype() {
		return logintype;
	}

	public void setLogintype(String logintype) {
		this.logintype = logintype;
	}

	public boolean isBind() {
		return bind;
	}

	public void setBind(boolean bind) {
		this.bind = bind;
	}

	public String getServerid() {
		return serverid;
	}

	public void setServerid(String serverid) {
		this.serverid = serverid;
	}

	public String getRoleid() {
		return roleid;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	/**
	 * 游客帐号且本机记录尚未绑定时为 true
	 */
	public boolean getIsQuickBindStatus(Context context) {
		// Conditions run left to right and short-circuit, so UserManager is built only for an
		// unbound quick user. The stored map must hold a Boolean under QUICK_LOGIN_BINDING_KEY,
		// because the cast unboxes it; for example, a value of true makes the result false.
		return TYPE_QUICK.equals(logintype) && !bind
				&& !(Boolean) new UserManager(context, null).getQuickLoginData().get(UserManager.QUICK_LOGIN_BINDING_KEY);
	}

	/**
	 * Facebook 帐号且尚未绑定帐号密码时为 true
	 */
	public boolean getIsFacebookBindStatus(Context context) {
		// Unlike the guest check, this one looks at no stored data, only at logintype and the bind
		// field.
		return TYPE_FACEBOOK.equals(logintype) && !bind;
	}
}
