package com.solvemex.gamesdk.fullscreenads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvemex.gamesdk.entity.FloatAd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 首次加载全屏广告
 *
 */
public class FullscreenAdsManager {

	private static FullscreenAdsManager _instance;
	
	private static String tag = "FullscreenAds";
	
	private Context context;
	
	private List<FloatAd> fullscreenAdList = new ArrayList<FloatAd>();
	
	/**
	 * Creates the instance on the first call.
	 */
	public static FullscreenAdsManager instance() {
		
		if (_instance == null) {
		
			_instance = new FullscreenAdsManager();
		
		};
		
		return _instance;
	}
	
	public static String FULL_SCREEN_ADS_LIST_KEY = "FULL_SCREEN_ADS_LIST";
		
	/**
	 * Stores the context and parses the ad list on a new thread, so the list may still be empty
	 * when show runs.
	 */
	public static void init(Context context) {
		instance().context = context;
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				instance().getFullscreenAdsConf();
			}
		}).start();
	}
	
	private String getFullscreenAdsConf() {
		
		// Each entry must have id, url and image_url.
		String content = "[{\"url\":\"http://openapi.example\",\"image_width\":975,\"id\":1,\"image_url\":\"http://img.example/resources/content/upfiles/image/201508/20150825/20150825T1444175612036.jpg\"},{\"url\":\"http://www.baidu.com\",\"image_width\":975,\"id\":2,\"image_url\":\"http://pic.nipic.com/2007-11-19/2007111915334829_2.jpg\"}]";

		parseFullscreenAdsConf(content);
		
		return content;
	}
	
	private synchronized void parseFullscreenAdsConf(String content) {
		
		try {
			
			JSONArray confArray = new JSONArray(content);
			// 每次登录都重新解析：换成新列表，已显示的页面仍用旧列表
			fullscreenAdList = new ArrayList<FloatAd>();
			
			if (confArray.length() > 0) {
				
				// getString turns the numeric id 1 into "1". A missing key throws, and the catch
				// leaves the entries parsed before it in the list.
				for (int i = 0; i < confArray.length(); i++) {
					fullscreenAdList.add(FloatAd.parse(confArray.getJSONObject(i)));
				}
			}
			
		} catch (JSONException e) {
			Log.e(tag, e.getLocalizedMessage());
		}
		// show 在解析完成前被调用过：解析完后在主线程显示
		if (waitingToShow && !fullscreenAdList.isEmpty()) {
			waitingToShow = false;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					show(context);
				}
			});
		}
		
	}


	/**
	 * False only when "not show today" was stored on the current day; from the next day the ads
	 * show again.
	 */
	public boolean isShowToday() {
		
		SharedPreferences sp = context.getSharedPreferences("fullscreenad", Context.MODE_PRIVATE);
		long notShowTodayTime = sp.getLong("not_show_today", 0);
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		
		if (notShowTodayTime > 0 && day.format(new Date(notShowTodayTime)).equals(day.format(new Date()))) {
			return false;
		} else {
			return true;
		}
		
	}
	
	/**
	 * notShow false takes a stored "not show today" back.
	 */
	public void setNotShowToday(boolean notShow) {
	
		SharedPreferences sp = context.getSharedPreferences("fullscreenad", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// commit writes synchronously before returning.
		editor.putLong("not_show_today", notShow ? System.currentTimeMillis() : 0);
		editor.commit(); 
	}

	/**
	 * Set when show is called before any ads are parsed; parsing then shows them.
	 */
	private boolean waitingToShow = false;
	
	/**
	 * Needs init to have set context, because isShowToday reads the preferences through it.
	 * Synchronized with parsing, so waitingToShow cannot be set just after parsing has read it.
	 */
	public synchronized void show(Context context) {
		
		if (!isShowToday()) {
			return;
		}
		
		if (fullscreenAdList == null || fullscreenAdList.isEmpty()) {
			waitingToShow = true;
			return;
		}
		
		Intent intent = new Intent(context,FullscreenAdsActivity.class);
		// The cast works because the field holds an ArrayList, which is Serializable.
		intent.putExtra(FULL_SCREEN_ADS_LIST_KEY, (Serializable)fullscreenAdList);
    	context.startActivity(intent);
		
	}
}
