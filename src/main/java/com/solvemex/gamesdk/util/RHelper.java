/*
 * Wraps Resources.getIdentifier with the app's own package name, and each public method fixes the
 * resource type.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;

/**
 * 按名字查资源编号
 */
public class RHelper {

	private static int get(Context context, String name, String type) {
		// Returns 0 when no resource has that name and type, so callers must check before using
		// the id.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getLayoutResIDByName(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int getIdResIDByName(Context context, String name) {
		return get(context, name, "id");
	}

	public static int getStringResIDByName(Context context, String name) {
		return get(context, name, "string");
	}

	public static int getDrawableResIDByName(Context context, String name) {
		return get(context, name, "drawable");
	}

	public static int getStyleResIDByName(Context context, String name) {
		return get(context, name, "style");
	}
}
