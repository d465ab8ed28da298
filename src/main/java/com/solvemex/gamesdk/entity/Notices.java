/*
 * Keeps one notice in the private SharedPreferences file "notices": its title, time, image,
 * content, hour and monute. save copies those keys from a server JSON object and newInstance reads
 * them back into a new Notices. The key constants are used for both the JSON names and the stored
 * names, so the two stay the same.
 */
package com.solvemex.gamesdk.entity;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.io.Serializable;

public class Notices implements Serializable{

	public static final String HOUR = "hour";
	public static final String MONUTE = "monute";
	public static final String TITLE = "title";
	public static final String TIME = "time";
	public static final String IMAGE = "image";
	public static final String CONTENT = "content";
	
	
	public String title;
	public String time;
	public String image;
	public String content;
	public int hour;
	public int monute;
	
	/** 本机保存的公告 */
	public static final String SP_NAME = "notices";

	/**
	 * 读出本机保存的公告，没有时各字段为空
	 */
	public static Notices newInstance(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		Notices notices = new Notices();
		// Before any save, the strings come back empty and hour and monute come back as 0.
		notices.title = sp.getString(TITLE, "");
		notices.time = sp.getString(TIME, "");
		notices.image = sp.getString(IMAGE, "");
		notices.content = sp.getString(CONTENT, "");
		notices.hour = sp.getInt(HOUR, 0);
		notices.monute = sp.getInt(MONUTE, 0);
		return notices;
	}

	/**
	 * 保存服务器的公告设置，newInstance 读出
	 */
	public static void save(Context context, JSONObject data) {
		// optString and optInt give an empty string and 0 for absent keys, so a partial object
		// overwrites saved values with those defaults. commit writes synchronously before
		// returning.
		context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
				.putString(TITLE, data.optString(TITLE))
				.putString(TIME, data.optString(TIME))
				.putString(IMAGE, data.optString(IMAGE))
				.putString(CONTENT, data.optString(CONTENT))
				.putInt(HOUR, data.optInt(HOUR))
				.putInt(MONUTE, data.optInt(MONUTE))
				.commit();
	}

	@Override
	public String toString() {
		return "Notices [title=" + title + ", time=" + time + ", image=" + image + ", content=" + content
				+ ", hour=" + hour + ", monute=" + monute + "]";
	}
}
