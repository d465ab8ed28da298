/*
 * Reads an ArrayList of FloatAd from its intent extra, shows it in a FullScreenAdsPageView with
 * itself as the callback, and handles two event types from that view.
 */
package com.solvemex.gamesdk.fullscreenads;

import android.app.Activity;
import android.os.Bundle;

import com.solvemex.gamesdk.entity.FloatAd;

import java.util.ArrayList;

/**
 * 全屏广告页面：勾选“今天不再显示”后当天不再显示（以最后的勾选为准），点关闭按钮关闭
 */
public class FullscreenAdsActivity extends Activity implements FullScreenAdsPageView.IFullScreenAdsCallback {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<FloatAd> ads = (ArrayList<FloatAd>) getIntent()
				.getSerializableExtra(FullscreenAdsManager.FULL_SCREEN_ADS_LIST_KEY);
		setContentView(new FullScreenAdsPageView(this, ads, this));
	}

	@Override
	public void onEventCallback(int eventType, Object param) {
		// The Boolean param is the checkbox state and is handed to the shared manager; any event
		// type other than these two does nothing.
		if (eventType == FULL_SCREEN_ADS_EVENT_ON_NOT_SHOW_TODAY_CLICK) {
			FullscreenAdsManager.instance().setNotShowToday((Boolean) param);
		} else if (eventType == FULL_SCREEN_ADS_EVENT_ON_CLOSE_BUTTON_CLICK) {
			finish();
		}
	}
}
