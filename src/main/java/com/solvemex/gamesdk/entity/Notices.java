package com.solvemex.gamesdk.entity;

import java.io.Serializable;

public class Notices implements Serializable{

	/**
	 * These key strings match the field names below, including the spelling "monute".
	 */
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
	
	@Override
	public native String toString();
}
