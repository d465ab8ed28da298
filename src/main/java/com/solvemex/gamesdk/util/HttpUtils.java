package com.solvemex.gamesdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {


	public static native InputStream post(Context context,String url, String params,
			HashMap<String, Object> map) throws Exception;

	public static native InputStream get(Context context,String url, String params, HashMap<String, Object> map)
			throws Exception;

	static native HttpURLConnection createHttpConn(String url, HashMap<String, Object> map)
			throws IOException;

	static native String map2String(Map<String, Object> map);

	static native void add(Context context,String url, int responseCode);

	/**
	 * Returns the response body only on HTTP 200; any other status is passed to add with the
	 * action name, and null is returned. Callers must handle null and close the stream.
	 */
	public static InputStream postByHttp(Context context,String action, String urlString,
			HashMap<String, Object> params) throws Exception {
		
		Print.out("访问接口:" + urlString);
		HttpURLConnection conn = createHttpConn(urlString, params);

		InputStream is = null;
		if (conn.getResponseCode() == 200) {// 成功
			is = conn.getInputStream();
		} else {
			add(context,action, conn.getResponseCode());
		}
		return is;
	}
}
