/*
 * Loads the properties lazily on the first get and keeps them per instance. A failed load leaves
 * an empty set that is never reloaded, so every later lookup returns "".
 */
package com.solvemex.gamesdk.util;

import android.content.Context;

import java.util.Properties;

/**
 * 读取配置文件 p7725sdk_conf.properties
 */
public class PropertiesUtils {

	private Properties properties;

	/**
	 * 配置项的值，没有时为 ""
	 */
	public String get(Context context, String key) {
		if (properties == null) {
			try {
				properties = new WebUtil().getProperties(context);
			} catch (Exception e) {
				properties = new Properties();
			}
		}
		return properties.getProperty(key, "");
	}
}
