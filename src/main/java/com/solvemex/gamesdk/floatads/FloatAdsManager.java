/*
 * Runs a rotating floating image ad in an overlay window. init sets up the singleton's window and
 * view once, hidden, loads the ad list and timings from the server on a background thread, and
 * starts a one-second timer. FloatAdsTimerTask then shows the next ad for floatAdMaintain seconds
 * and hides it for floatAdInterval seconds, and posts each view change to the main looper through
 * handler. The view, window manager and params are shared with FloatAdsView and the show and hide
 * runnables through package fields and statics. onPause hides the ad and stops switching, onResume
 * runs init again, and onDestroy removes the window and cancels the timer.
 */
package com.solvemex.gamesdk.floatads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.solvemex.gamesdk.entity.FloatAd;
import com.solvemex.gamesdk.manager.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮广告管理
 * 
 */
public class FloatAdsManager {
	
	private static String tag = "FloatAds";
	private static FloatAdsManager _instance;
	/**
	 * parseFloatAdsConf replaces the whole list on the loader thread while the timer thread reads
	 * it; while it is empty no ad is shown.
	 */
	List<FloatAd> floatAdList = new ArrayList<FloatAd>();
	/**
	 * Seconds the ad stays hidden between shows, 300 by default; the server's "interval" overrides
	 * it.
	 */
	private int floatAdInterval=5*60;
	/**
	 * Seconds each ad stays visible, 60 by default; the server's "maintain" overrides it.
	 */
	private int floatAdMaintain=1*60;
	/**
	 * Index of the next ad to hand out; it wraps to 0 once it is past the end, and that includes
	 * the case where a new, shorter list arrives.
	 */
	private int curFloatAdIndex = 0;
	FloatAdsView floatAdsView;
	/**
	 * Static so that the window set up in init is the one onDestroy removes; onDestroy sets both
	 * to null.
	 */
	static WindowManager windowManager = null;
	static WindowManager.LayoutParams windowManagerParams = null;
	private Context context;
	private int _initX = 0;
	private int _initY = 10;
	/**
	 * Set by onPause; while it is true the timer task skips every tick.
	 */
	boolean isPause = false;
	Handler handler;
	private Timer timer;
	/**
	 * Epoch seconds of the last show or hide, which the timer task compares with the interval or
	 * the maintain time.
	 */
	int lastSwitchTime;
	
	/**
	 * Whole seconds since the epoch; the milliseconds are cut off by the division.
	 */
	int getCurrentTime(){
		return (int)(System.currentTimeMillis()/1000);
	}

	/**
	 * Creates the one shared manager on the first call and returns it on every later call.
	 */
	public static FloatAdsManager instance() {
		if (_instance == null) {
			_instance = new FloatAdsManager();
		}
		return _instance;
	}
	
	
	/**
	 * Runs only when no timer exists, so repeated init or onResume calls don't stack timers.
	 * Setting lastSwitchTime here makes the first ad wait a full interval. Timer(true) runs on a
	 * daemon thread, and the task fires every 1000 ms after a first delay of 1000 ms.
	 */
	private void startTimer(){
		if(timer == null){
			Log.i(tag, "startTimer");
			timer = new Timer(true);
			lastSwitchTime=getCurrentTime();
			TimerTask task = new FloatAdsTimerTask(this);
			timer.schedule(task, 1000, 1000); // delay 
		}
	}
	
	/**
	 * Keeps the context and position. The ad window is added once, hidden, and the ad config is
	 * then loaded on a new thread; the timer starts if it is not running.
	 */
	@SuppressLint("NewApi")
	public static void init(Context context,int initX,int initY) {
		FloatAdsManager manager = instance();
		manager.context = context;
		manager._initX = initX;
		manager._initY = initY;
		// The window is built only while no view exists, which means the first init or the first
		// init after onDestroy. Later calls only store the context and position, which are used
		// the next time the window is built.
		if (manager.floatAdsView == null) {
			manager.handler = new Handler(context.getMainLooper());
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			windowManagerParams = new WindowManager.LayoutParams();
			// TYPE_PHONE is a system overlay type that needs the overlay permission, and
			// FLAG_NOT_FOCUSABLE leaves key input with the app underneath.
			windowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			windowManagerParams.format = PixelFormat.RGBA_8888;
			windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// LEFT|TOP gravity makes x and y offsets from the top-left corner, which FloatAdsView
			// changes while the ad is dragged.
			windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
			windowManagerParams.x = initX;
			windowManagerParams.y = initY;
			windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			manager.floatAdsView = new FloatAdsView(context, null, windowManager, windowManagerParams);
			// Starts GONE so nothing is visible until the timer posts ShowFloatAdRunnable.
			manager.floatAdsView.setVisibility(View.GONE);
			windowManager.addView(manager.floatAdsView, windowManagerParams);
			// The config request is a network call, so it runs on its own thread rather than the
			// caller's.
			new Thread(new FloatAdsConfLoader()).start();
		}
		manager.startTimer();
	}
	
	/**
	 * 获取广告设置
	 * 
	 * @return
	 */
	final String getFloatAdsConf() {
		// UserManager gets a null handler. A null reply is skipped, which keeps the current list
		// and timings.
		String json = new UserManager(context, null).post("floatads_conf_url", new HashMap<String, Object>());
		if (json != null) {
			parseFloatAdsConf(json);
		}
		return json;
	}

	/**
	 * 解析广告设置：广告列表（id、url、image_url），显示间隔和停留时间（秒）
	 * 
	 * @param json
	 */
	private void parseFloatAdsConf(String json) {
		try {
			// Expects an object with "data" holding "ads", "interval" and "maintain". A missing
			// data or ads key throws JSONException, which is logged. Nothing changes in that case
			// because the list is built locally and assigned last.
			JSONObject data = new JSONObject(json).getJSONObject("data");
			JSONArray ads = data.getJSONArray("ads");
			List<FloatAd> list = new ArrayList<FloatAd>();
			for (int i = 0; i < ads.length(); i++) {
				list.add(FloatAd.parse(ads.getJSONObject(i)));
			}
			// An absent key keeps the current value: with no "interval" the ad stays hidden 300 s,
			// and with "interval": 120 it stays hidden 2 minutes.
			floatAdInterval = data.optInt("interval", floatAdInterval);
			floatAdMaintain = data.optInt("maintain", floatAdMaintain);
			floatAdList = list;
		} catch (JSONException e) {
			Log.e(tag, e.toString());
		}
	}

	/**
	 * Takes the next ad and puts its image on the view on the main thread.
	 */
	void show() {
		// The ad is picked on the calling timer thread, so the index moves once per show; only the
		// image change is posted to the main thread.
		final FloatAd ad = getNextFloatAd();
		handler.post(new Runnable() {
			@Override
			public void run() {
				// The view is null after onDestroy, and ad is null when the list is empty.
				if (ad != null && floatAdsView != null) {
					floatAdsView.changeImage(ad.getId(), ad.getPic(), ad.getLink());
				}
			}
		});
	}

	/**
	 * Hands out the ads in turn: with 3 ads, calls return indexes 0, 1, 2, 0, and so on. Returns
	 * null when the list is empty.
	 */
	public FloatAd getNextFloatAd() {
		if (floatAdList.size() == 0)
			return null;

		if (curFloatAdIndex >= floatAdList.size())
			curFloatAdIndex = 0;

		FloatAd floatAd = floatAdList.get(curFloatAdIndex);

		// 每获取一个就索引往后移动
		curFloatAdIndex++;

		return floatAd;
	}

	public int getFloatAdInterval() {
		return floatAdInterval;
	}

	public int getFloatAdMaintain() {
		return floatAdMaintain;
	}

	/**
	 * The timer task's showing flag is not reset here. If an ad was showing at pause, the task
	 * still counts it as shown after resume and only hides it, then waits a full interval.
	 */
	public void onPause() {
		isPause = true;
		if (floatAdsView != null) {
			floatAdsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs init again with the saved context and position. That rebuilds the window only if
	 * onDestroy removed it and restarts the timer only if it was cancelled. Without a prior init
	 * nothing happens.
	 */
	public void onResume() {
		isPause = false;
		if (context != null)
			FloatAdsManager.init(context, _initX, _initY);
	}

	/**
	 * Setting the view and the timer to null lets a later init build a fresh window and startTimer
	 * make a new Timer, since a cancelled Timer cannot be scheduled again.
	 */
	public void onDestroy() {

		if (windowManager != null && floatAdsView != null) {
			windowManager.removeView(floatAdsView);
			windowManager = null;
			windowManagerParams = null;
			floatAdsView = null;
		}
		
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}

	/**
	 * Each call starts its own thread, so logging does not block the caller. Logs nothing before
	 * init has given a context.
	 */
	public void addClickLog(final int type, final String adid) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (context == null) {
					return;
				}
				HashMap<String, Object> map = new HashMap<String, Object>();
				// type names the kind of click; FloatAdsView sends 1 for a float ad tap.
				map.put("type", type);
				map.put("adid", adid);
				new UserManager(context, null).post("floatads_click_url", map);
			}
		}).start();
	}
	
	
}
