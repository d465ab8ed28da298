package com.solvemex.gamesdk.util;

import java.io.InputStream;

/**
 * 流读取工具类
 * 
 * @ClassName: StreamUtils
 * 
 */
public class StreamUtils {

	/**
	 * Reads the whole stream as UTF-8 text and closes it; null for a null stream.
	 */
	public static String read(InputStream is) throws Exception {
		byte[] bytes = WebUtil.readToByte(is);
		return bytes == null ? null : new String(bytes, "UTF-8");
	}

}
