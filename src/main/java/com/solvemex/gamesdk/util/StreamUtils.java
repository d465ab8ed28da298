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
	 * Native method; renaming it or its class breaks the JNI binding.
	 */
	public native static String read(InputStream is) throws Exception;

}
