package com.velnora.hzmm.baozou;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solvemex.gamesdk.P7725SDK;

public class CJApplication extends Application {

	private static CJApplication app;
	static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();

		// Runs before mContext and app are assigned, so getContext() and getInstance() still
		// return null during this call.
		P7725SDK.initThirdPartyPlugins(this);

		mContext = getApplicationContext();
		app = this;

		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		// Needs getContext(), so init() must stay after mContext is assigned.
		CookieSyncManager.createInstance(getContext());

		// 去除会话cookie
		CookieManager.getInstance().removeSessionCookie();

		new ExceptionHandler().initExceptionHandler();
	}


	public static CJApplication getInstance() {
		return app;
	}

	public static Context getContext() {
		return mContext;
	}


	private final class ExceptionHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler mExceptionHandler;

		public void initExceptionHandler(){
			// Keeps the previous default handler so a crash still reaches it after dealError.
			mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			if (ex != null){
				// Errors thrown while recording the crash are swallowed so the saved handler is
				// always called.
				try{
				dealError(ex);
				}catch(Exception e){}

				    mExceptionHandler.uncaughtException(thread, ex);	
				}
		}
				
		@SuppressLint("SimpleDateFormat")
		private native void dealError(Throwable ex) throws Exception;
	}
}
