/*
 * Checks the external storage state before asking for its directory; read-only media also yields
 * null.
 */
package com.solvemex.gamesdk.util;

import android.os.Environment;

public class FileUtils {

	/**
	 * SD 卡路径，没有挂载时为 null
	 */
	public static String getSDCardPath() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
