/*
 * Plain holder of three string fields, each null until assigned.
 */
package com.solvemex.gamesdk.entity;

/**
 * 心跳上报内容
 */
public class Note {

	public String message;
	public String pixels;
	public String time;
}
