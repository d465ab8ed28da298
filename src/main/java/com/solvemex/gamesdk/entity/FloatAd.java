/*
 * Serializable ad that parse builds from a JSON item whose keys differ from the field names: url
 * fills link and image_url fills pic. Because getString is used, a missing key throws instead of
 * leaving the field empty.
 */
package com.solvemex.gamesdk.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * 广告：编号、图片、链接
 */
public class FloatAd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pic;
	private String link;

	/**
	 * 一条广告配置：id、url、image_url；缺少任一键时抛出 JSONException
	 */
	public static FloatAd parse(JSONObject item) throws JSONException {
		FloatAd ad = new FloatAd();
		ad.setId(item.getString("id"));
		ad.setLink(item.getString("url"));
		ad.setPic(item.getString("image_url"));
		return ad;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
