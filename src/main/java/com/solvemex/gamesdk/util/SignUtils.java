package com.solvemex.gamesdk.util;

import android.content.Context;

import java.util.HashMap;

/**
 * 签名
 * 
 */
public class SignUtils {

	/**
	 * Declared native, so its Java signature must match the one the library registers.
	 */
	public native static String getSign(Context context,
			HashMap<String, Object> map);
}
