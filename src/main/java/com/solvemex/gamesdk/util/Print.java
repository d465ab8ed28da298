/*
 * Sends the SDK's log output through one switch. out writes to System.out; i, d, e, w and log
 * write to android.util.Log. Each of i, d, e and w has a String-tag form and an Object form that
 * derives the tag from the object's class.
 */
package com.solvemex.gamesdk.util;

import android.text.TextUtils;
import android.util.Log;

public class Print {
	/**
	 * One switch for out, i, d, e, w and log; when false they log nothing. Null messages are always
	 * dropped.
	 */
	private static boolean isAcceptPrint = true;

	public static void out(String content) {
		if (isAcceptPrint) {
			if (content != null)
				System.out.println(content);
		}
	}

	public static void i(Object o, String msg) {
		String tag = getTag(o);
		i(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (isAcceptPrint) {
			if (msg != null)
				Log.i(tag, msg);
		}
	}

	public static void d(Object o, String msg) {
		String tag = getTag(o);
		d(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (isAcceptPrint) {
			if (msg != null)
				Log.d(tag, msg);
		}
	}

	public static void e(Object o, String msg) {
		String tag = getTag(o);
		e(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (isAcceptPrint) {
			if (msg != null)
				Log.e(tag, msg);
		}
	}
	public static void w(String tag, String msg) {
		if (isAcceptPrint) {
			if (msg != null)
				Log.w(tag, msg);
		}
	}
	public static void w(Object o, String msg) {
		String tag = getTag(o);
		w(tag, msg);
	}
	
	private static String getTag(Object o){
		// Anonymous classes have an empty simple name. In that case the tag is the last dotted
		// part of the full name, cut at the first $; for example, com.x.Foo$1 gives Foo.
		String tag = o.getClass().getSimpleName();
		if (TextUtils.isEmpty(tag)){
			String[] texts = o.getClass().getName().split("\\.");
			tag = texts[texts.length - 1].split("\\$")[0];
		}
		return tag;
	}

	/**
	 * type is an android.util.Log priority, e.g. Log.WARN.
	 */
	public static void log(int type, String TAG, String Content) {
		if (isAcceptPrint) {
			if (Content != null)
				Log.println(type, TAG, Content);
		}
	}

}
