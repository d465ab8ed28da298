/*
 * Single method taking an android.os.Message; each implementer decides how to read it.
 */
package com.solvemex.gamesdk.interfa;

import android.os.Message;

/**
 * 后台请求把结果交回页面
 */
public interface IHandleResult {
	void postResult(Message message);
}
