package com.velnora.hzmm.baozou;

import android.os.Looper;

import com.solvemex.gamesdk.util.Toasts;

class ErrorToastThread extends Thread {
	
	final Thread.UncaughtExceptionHandler handler;
	private final String nameFile;
	
	ErrorToastThread(Thread.UncaughtExceptionHandler handler , String s){
		this.handler = handler;
		nameFile = s ;
	}
	
		public void run(){
			// Toasts need a Looper on this thread. loop() blocks, so the thread does not end by
			// itself.
			Looper.prepare();
            Toasts.makeText(CJApplication.mContext, "出现异常,异常保存到了：" + nameFile);
			Looper.loop();
		}
		
	}
