/*
 * Shows the crash file's path in a toast from a new thread, which first prepares a Looper so that
 * a toast can be made there and then loops to keep it running.
 */
package com.velnora.hzmm.baozou;

import android.os.Looper;

import com.solvemex.gamesdk.util.Toasts;

class ErrorToastThread extends Thread {
	
	final Thread.UncaughtExceptionHandler handler;
	private final String filePath;
	
	ErrorToastThread(Thread.UncaughtExceptionHandler handler , String filePath){
		this.handler = handler;
		this.filePath = filePath;
	}
	
		public void run(){
			Looper.prepare();
            Toasts.makeText(CJApplication.mContext, "出现异常,异常保存到了：" + filePath);
			Looper.loop();
		}
		
	}
