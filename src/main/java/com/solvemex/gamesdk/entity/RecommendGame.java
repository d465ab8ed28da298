/*
 * Builds a recommended game from a JSON object by copying text fields with empty-string defaults,
 * star from "stars" and the screenshot URLs from the "sdk_pic" array into pictureList.
 */
package com.solvemex.gamesdk.entity;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 推荐游戏实体
 * 
 */
public class RecommendGame implements Serializable {

	public static final long serialVersionUID = 1L;

	public String type = "";
	public String name = "";
	public String alias = "";
	public int star;
	public String info = "";
	public String size = "";
	public String date = "";
	public String picture = "";
	public String icon = "";
	public String link = "";
	public String os = "";
	public String qr_code = "";
	public String home = "";
	public String packageName = "";
	public String percent = "";
	public ArrayList<String> pictureList = new ArrayList<String>();
	
	

	public RecommendGame(JSONObject json) {
		try {
			type = json.optString("type", "");
			// The key is "stars", not "star"; when it is missing the game gets 4.
			star = json.optInt("stars", 4);
			name = json.optString("name", "");
			alias = json.optString("alias", "");
			home = json.optString("home", "");
			info = json.optString("info", "");
			size = json.optString("size", "");
			link = json.optString("link", "");
			picture = json.optString("picture", "");
			icon = json.optString("icon", "");
			// No fallback is given here, so optString's own default, an empty string, applies.
			packageName = json.optString("package_name");
			os = json.optString("os", "");
			date = json.optString("date", "");
			qr_code = json.optString("qr_code", "");

			// If sdk_pic is absent, optJSONArray returns null and length() throws. The catch keeps
			// the fields already set and leaves pictureList empty. An element that is not an
			// object ends the loop the same way, keeping the URLs added before it.
			JSONArray jsonArray = json.optJSONArray("sdk_pic");
			JSONObject jsonObject = null;
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				jsonObject = jsonArray.optJSONObject(i);
				pictureList.add(jsonObject.optString("picture"));
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	
	@Override
	public String toString() {
		return "RecommendGame [name=" + name + ", alias=" + alias + ", type=" + type + ", star=" + star
				+ ", link=" + link + ", packageName=" + packageName + "]";
	}
	
}
