/*
 * Sets up process-wide state when the app starts: the SDK's third-party plugins, a static
 * application context, cookie syncing with session cookies removed, and a default crash handler.
 * The handler writes each uncaught exception to a file and starts a thread that toasts the file's
 * path. It then hands the exception on to the handler that was installed before it.
 */
package com.velnora.hzmm.baozou;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.solvemex.gamesdk.P7725SDK;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CJApplication extends Application {

	private static CJApplication app;
	static Context mContext;

	@Override
	public void onCreate() {
		super.onCreate();

		// Runs before mContext is set, so anything that calls getContext() during this call gets
		// null.
		P7725SDK.initThirdPartyPlugins(this);

		mContext = getApplicationContext();
		app = this;

		init();
	}

	@SuppressLint("NewApi")
	private void init() {
		// Relies on mContext from onCreate, so init must run after it is assigned.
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
			// Keeps the previous default handler so that uncaughtException can pass each crash on
			// after saving it.
			mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {

			if (ex != null){
				// Any failure while saving the report is swallowed so the previous handler still
				// receives the exception.
				try{
				dealError(ex);
				}catch(Exception e){}

				    mExceptionHandler.uncaughtException(thread, ex);	
				}
		}
				
		/**
		 * Writes the time, device and stack trace to crash/<time>.txt in the app's files folder,
		 * then toasts that file's name on its own thread.
		 */
		@SuppressLint("SimpleDateFormat")
		private void dealError(Throwable ex) throws Exception {
			// The time stamp is accurate to the second and names the file, so two crashes in the
			// same second write to the same file and the later one replaces the first.
			String time = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
			File dir = new File(getFilesDir(), "crash");
			dir.mkdirs();
			File file = new File(dir, time + ".txt");
			PrintWriter out = new PrintWriter(new FileWriter(file));
			out.println(time);
			out.println(Build.MODEL + " Android " + Build.VERSION.RELEASE);
			ex.printStackTrace(out);
			out.close();
			new ErrorToastThread(mExceptionHandler, file.getAbsolutePath()).start();
		}
	}
}
