package com.solvemex.gamesdk.util;

import android.content.Context;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 签名
 * 
 */
public class SignUtils {

	/**
	 * The fields sorted by name as k=v joined by &, then the game key, MD5 in hex. A null value
	 * counts as "".
	 */
	public static String getSign(Context context,
			HashMap<String, Object> map) {
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, Object> field : new TreeMap<String, Object>(map).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(field.getKey()).append('=').append(field.getValue() == null ? "" : field.getValue());
		}
		return DigestUtils.md5Hex(text + new PropertiesUtils().get(context, "game_key"));
	}
}
