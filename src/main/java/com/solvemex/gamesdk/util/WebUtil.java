/*
 * Collects helpers for reading streams, posting forms, loading properties from assets, and reading
 * device and time values. read and readToByte copy a stream through a 1 KB buffer and close it.
 * connectUrl posts through HttpUtils and returns the response as text. getProperties returns a new
 * Properties on each call, while getPropertiesbyAssets loads into the instance field. Properties
 * from several files therefore accumulate there, and later files override equal keys.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

public class WebUtil {
	public static String read(InputStream is) throws Exception {
		try {
			if (is != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = is.read(buffer)) != -1) {
					baos.write(buffer, 0, len);
				}
				baos.close();
				// toString decodes with the platform default charset, unlike StreamUtils.read,
				// which uses UTF-8.
				return baos.toString();
			}
		} catch (Exception e) {
			// A read error is printed and null is returned; the finally block still closes the
			// stream.
			e.printStackTrace();
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return null;
	}

	public static byte[] readToByte(InputStream is) throws Exception {
		if (is != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = is.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			is.close();
			baos.close();
			return baos.toByteArray();
		}
		return null;
	}

	/**
	 * Posts params to urlS and returns the answer text, or null when the call fails.
	 */
	public String  connectUrl(String urlS, HashMap<String, Object> params) {
		try {
			// The status is not checked first: an error status (400 and up) makes getInputStream
			// throw, which the catch turns into null.
			return StreamUtils.read(HttpUtils.createHttpConn(urlS, params).getInputStream());
		} catch (Exception e) {
			Print.e("WebUtil", urlS + " " + e);
			return null;
		}
	}

	Properties prop = new Properties();

	/**
	 * 读取配置文件 （新）
	 */
	public Properties getProperties(Context context) throws Exception {
		Properties properties = new Properties();
		try {
			// A missing asset is only printed, and an empty Properties is returned.
			InputStream in = context.getAssets().open("p7725sdk_conf.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	/**
	 * 读取配置文件 （更新）
	 */
	public Properties getPropertiesbyAssets(Context context,String propertiesName) throws Exception {
		if (prop == null)
			prop = new Properties();
		InputStream in = context.getResources().getAssets().open(propertiesName);
		prop.load(in);
		in.close();
		return prop;
	}

	public static String getPhoneId(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}
		return tm.getDeviceId();
	}

	public static String getMacByWifi(Context context) {
		String address = null;
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null)
			return address;
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getPhoneType() {
		return Build.MODEL;
	}

	public static String getSystemNum() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取时间差
	 */
	public static long getAPISystemTime(Context context) {
		// The value stored under "lag" in the "cof" preferences, or 0 when none has been saved.
		long lag = context.getSharedPreferences("cof", Context.MODE_PRIVATE).getLong("lag", 0);
		Print.out("获取时差：" + lag);
		return lag;
	}
}
