/*
 * Sends form requests to the server and logs failures locally. post and get merge the caller's
 * fields over UserManager's common fields and add an MD5 sign from SignUtils. They send the fields
 * as a POST body or a query string, with 10-second connect and read timeouts. A 200 answer returns
 * the open response stream for the caller to read and close. Any other code records a NetworkError
 * row through add and returns null, while I/O exceptions reach the caller.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;

import com.solvemex.gamesdk.db.DBManager_NetworkError;
import com.solvemex.gamesdk.entity.NetworkError;
import com.solvemex.gamesdk.manager.UserManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {


	/**
	 * Posts map with the common fields, signed. action names the call in the network-error log.
	 */
	public static InputStream post(Context context,String url, String action,
			HashMap<String, Object> map) throws Exception {
		return postByHttp(context, action, url, signed(context, map));
	}

	/**
	 * As post, with the signed fields in the query string.
	 */
	public static InputStream get(Context context,String url, String action, HashMap<String, Object> map)
			throws Exception {
		// The sign is computed over the raw values before map2String URL-encodes every key and
		// value for the query.
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + map2String(signed(context, map))).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// getResponseCode is what sends the request; the second call below reuses the stored code.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			return conn.getInputStream();
		}
		add(context, action, conn.getResponseCode());
		return null;
	}

	private static HashMap<String, Object> signed(Context context, HashMap<String, Object> map) {
		// Caller fields are put after the common ones, so a caller key overrides a common key with
		// the same name.
		HashMap<String, Object> all = UserManager.addCommon(context);
		if (map != null) {
			all.putAll(map);
		}
		// sign is added last, so it is not part of the text it signs, while every other field that
		// will be sent is.
		all.put("sign", SignUtils.getSign(context, all));
		return all;
	}

	static HttpURLConnection createHttpConn(String url, HashMap<String, Object> map)
			throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		// The body is fully written and closed here, so callers only need to read the response.
		OutputStream out = conn.getOutputStream();
		out.write(map2String(map).getBytes("UTF-8"));
		out.close();
		return conn;
	}

	/**
	 * Form-encodes the map as k=v joined by &; a null value is sent as "".
	 */
	static String map2String(Map<String, Object> map) {
		// For example, {a=1, b=x y} gives a=1&b=x+y, because URLEncoder encodes a space as +.
		// Pairs follow the map's iteration order, not the sorted order used for the sign.
		StringBuilder form = new StringBuilder();
		try {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				Object value = entry.getValue();
				form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not reached in practice.
			throw new IllegalStateException(e);
		}
		return form.toString();
	}

	/**
	 * 记录一次失败的请求，下次启动时上传；上传记录本身失败时不再记录
	 */
	static void add(Context context,String action, int responseCode) {
		if ("networkerror_url".equals(action)) {
			return;
		}
		NetworkError error = new NetworkError();
		// Seconds since the epoch; for example, 1,700,000,000,000 ms becomes "1700000000".
		error.ntime = String.valueOf(System.currentTimeMillis() / 1000);
		error.nstatus = "0";
		error.naction = action;
		error.ncode = String.valueOf(responseCode);
		DBManager_NetworkError db = new DBManager_NetworkError(context);
		// A database failure is only logged, so the caller still receives the null result; closeDB
		// runs either way.
		try {
			db.add(error);
		} catch (Exception e) {
			Print.e("HttpUtils", "add " + e);
		} finally {
			db.closeDB();
		}
	}

	public static InputStream postByHttp(Context context,String action, String urlString,
			HashMap<String, Object> params) throws Exception {
		
		Print.out("访问接口:" + urlString);
		HttpURLConnection conn = createHttpConn(urlString, params);

		InputStream is = null;
		// is stays null for any code other than 200, and callers must check for that.
		if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 成功
			is = conn.getInputStream();
		} else {
			add(context,action, conn.getResponseCode());
		}
		return is;
	}
}
