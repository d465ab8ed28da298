/*
 * An ImageView in the overlay window that shows the current float ad image, moves the window with
 * the finger, and treats a short tap as a click that opens the ad link. The LayoutParams are
 * static and shared with FloatAdsManager, and the view edits them in place to move.
 */
package com.solvemex.gamesdk.floatads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvemex.gamesdk.util.ImageLoader;

public class FloatAdsView extends ImageView {
	
	
	
	/**
	 * Touch point inside the view at ACTION_DOWN, subtracted so that point stays under the finger
	 * while dragging.
	 */
	float mTouchX;
	float mTouchY;
	float x;
	float y;
	OnClickListener mClickListener;
	WindowManager windowManager;
	public static WindowManager.LayoutParams windowManagerParams;
	Context mContext;
	ImageLoader imageLoader;
	String mUrl,mLink,mAdid;
	/**
	 * Screen position at ACTION_DOWN, used to tell a tap from a drag.
	 */
	float mStartX,mStartY;

	public FloatAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public FloatAdsView(Context context, AttributeSet attrs,
			WindowManager windowManager,
			WindowManager.LayoutParams windowManagerParams) {
		super(context, attrs);
		mContext = context;
		imageLoader = new ImageLoader(context);
		this.windowManager = windowManager;
		FloatAdsView.windowManagerParams = windowManagerParams;
	}

	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	void updateViewPosition() {
		// 更新浮动窗口位置参数
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		// 手指移动的时候申请刷新程序
		windowManager.updateViewLayout(this, windowManagerParams);
	}

	public void changeImage(String adid,String url, String link) {
		this.mAdid = adid;
		this.mUrl = url;
		this.mLink = link;
		// The ImageLoader loads the image at url into this view.
		imageLoader.DisplayImage(url, this);
	}

	
	/**
	 * Drags like FloatView. A tap (under 10 px of movement) opens the ad's link and logs the
	 * click (type 1: float ad).
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mTouchX = event.getX();
			mTouchY = event.getY();
			x = event.getRawX();
			y = event.getRawY() - 25; // 25是系统状态栏的高度
			mStartX = x;
			mStartY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			x = event.getRawX();
			y = event.getRawY() - 25;
			updateViewPosition();
			break;
		case MotionEvent.ACTION_UP:
			x = event.getRawX();
			y = event.getRawY() - 25;
			// Example: down at (100, 100) and up at (105, 108) gives 5 and 8, both under 10, so it
			// counts as a tap. Before the first ad, mLink is null and the tap is ignored.
			if (Math.abs(x - mStartX) < 10 && Math.abs(y - mStartY) < 10 && mLink != null) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mLink));
				// NEW_TASK is needed to start an activity from a Context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
				FloatAdsManager.instance().addClickLog(1, mAdid);
			}
			mTouchX = mTouchY = 0.0f;
			break;
		}
		// Returning true takes every event, so the MOVE and UP of a drag keep coming to this view.
		return true;
	}
}
