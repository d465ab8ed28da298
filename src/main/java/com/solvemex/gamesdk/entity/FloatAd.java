package com.solvemex.gamesdk.entity;

import java.io.Serializable;

/**
 * 广告：编号、图片、链接
 */
public class FloatAd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pic;
	private String link;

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
