package com.solvemex.gamesdk.common;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Reference screen size and fixed dialog sizes shared across the SDK.
 */
public class Common {
	
	/**
	 * W and H start at 1280 x 720 and are public and mutable.
	 */
	public static  float W = 1280;
	public static  float H = 720;
	
	
	/**
	 * 是否改变了屏幕尺寸
	 */
	public static  boolean isChange = false;
	
	/**
	 * Sets W x H to 720 x 1280 in portrait and 1280 x 720 in landscape; isChange tells whether
	 * they were swapped.
	 */
	public static void screenStatus(Context context) {
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			isChange = W != 720;
			W = 720;
			H = 1280;
		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isChange = W != 1280;
			W = 1280;
			H = 720;
		}
	}
	
	public static final float W_login = 548;
	public static final float H_login = 388;
	
	
	public static final float W_dialog = 548;
	public static final float H_dialog = 240;
	
	
	public static final float W_find = 550;
	public static final float H_find = 336;
	
	public static final float W_register = 550;
	public static final float H_register = 480;
	
	public static final float W_exit = 610;
	public static final float H_exit = 440;
	
	public static final float W_change = 548;
	public static final float H_change = 402;
	
	
	
	
	

	
	
	
	
	/**
	 * Converts pixels to scaled pixels and rounds half up. For example, 30 px at scaledDensity 2.0
	 * gives 15 + 0.5 = 15.5, which truncates to 15.
	 */
	public static int px2sp(Context context, float pxValue) {
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / fontScale + 0.5f);
	}


}
