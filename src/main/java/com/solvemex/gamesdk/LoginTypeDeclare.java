package com.solvemex.gamesdk;

/**
 * 登录页面消息类型
 */
public class LoginTypeDeclare {
	/** 找回密码、修改密码的结果 */
	public static final int FORGET = 3;
}
