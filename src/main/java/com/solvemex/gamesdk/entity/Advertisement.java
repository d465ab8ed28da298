/*
 * Serializable ad record built from JSON; optString turns each missing key into an empty string
 * rather than an error.
 */
package com.solvemex.gamesdk.entity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 广告列表项
 */
public class Advertisement implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String picture;
	public String link;

	public Advertisement(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		picture = json.optString("picture");
		link = json.optString("link");
	}
}
