/*
 * Holds one friend parsed from JSON: id and name default to empty strings, while picture stays
 * null unless the reply has that picture object with a data.url inside it.
 */
package com.solvemex.gamesdk.entity;

import org.json.JSONObject;

/**
 * Facebook 好友：编号、名字、头像地址
 */
public class FbInvitableUser {

	public String id;
	public String name;
	public String picture;

	/**
	 * @param pictureField 请求头像的字段，如 picture.height(160).width(160)，答复以点前的名字为键
	 */
	public FbInvitableUser(JSONObject json, String pictureField) {
		id = json.optString("id");
		name = json.optString("name");
		JSONObject pic = json.optJSONObject(pictureField.split("\\.")[0]);
		if (pic != null && pic.optJSONObject("data") != null) {
			picture = pic.optJSONObject("data").optString("url");
		}
	}
}
