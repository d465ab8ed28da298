package com.solvemex.gamesdk.floatads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvemex.gamesdk.util.ImageLoader;

public class FloatAdsView extends ImageView {
	
	
	
	float mTouchX;
	float mTouchY;
	float x;
	float y;
	OnClickListener mClickListener;
	WindowManager windowManager;
	/**
	 * This field is static, so every instance shares it, and the second constructor overwrites it.
	 */
	public static WindowManager.LayoutParams windowManagerParams;
	Context mContext;
	ImageLoader imageLoader;
	String mUrl,mLink,mAdid;
	float mStartX,mStartY;

	/**
	 * This constructor leaves imageLoader and windowManager null, so changeImage and
	 * updateViewPosition need the other one.
	 */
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

	/**
	 * Stores the listener without passing it to View, so the framework's own click dispatch never
	 * sees it.
	 */
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	/**
	 * Subtracting the touch offset keeps the grabbed point under the finger. For example, x 500
	 * and mTouchX 40 put the window at 460.
	 */
	void updateViewPosition() {
		// 更新浮动窗口位置参数
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		// 手指移动的时候申请刷新程序
		windowManager.updateViewLayout(this, windowManagerParams);
	}

	/**
	 * The ad id and link are stored before the image loads, so they already match the new ad.
	 */
	public void changeImage(String adid,String url, String link) {
		this.mAdid = adid;
		this.mUrl = url;
		this.mLink = link;
		imageLoader.DisplayImage(url, this);
	}

	
	@Override
	public native boolean onTouchEvent(MotionEvent event);
}
