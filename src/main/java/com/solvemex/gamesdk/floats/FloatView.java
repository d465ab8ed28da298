/*
 * Draws the floating button and moves its window with the finger. onTouchEvent tracks raw screen
 * coordinates, moves the window on each move, treats a release within 10 px of the press as a
 * click, and snaps the window to the left or right edge. A daemon Timer ticks every second and
 * counts up to 3 idle seconds in the shared static count. At 3, unless the menu is expanded, it
 * restores the idle drawable on the handler's thread.
 */
package com.solvemex.gamesdk.floats;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvemex.gamesdk.util.RHelper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义悬浮控件，可以自由拖动更改在屏幕的位置
 */
public class FloatView extends ImageView {

	/**
	 * isExpand and count are static and shared with FloatManager's PopupDismissListener, which resets both when the
	 * popup is dismissed.
	 */
	public static volatile boolean isExpand = false; 
	/**
	 * Kept here instead of being passed to View, so the framework's own click handling never fires
	 * it; onTouchEvent calls it on release.
	 */
	View.OnClickListener 	  mClickListener;
	
	/**
	 * Touch point inside the view at press. It is subtracted from the finger position so the
	 * view's corner keeps the same offset from the finger while dragging.
	 */
	float mTouchX;
	float mTouchY;
	float x;
	float y;
	/**
	 * Press position, compared at release to tell a tap from a drag.
	 */
	float mStartX;
	float mStartY;
	
	public static volatile int  count;  // 计时
	
	WindowManager windowManager;
	/**
	 * Static, so every FloatView and FloatManager.showPopup share the params of the most recently
	 * constructed view.
	 */
	public static WindowManager.LayoutParams windowManagerParams;

	Context context;
	/**
	 * Bound to the thread that constructs the view; the timer posts its drawable change through
	 * it.
	 */
	Handler handler;
	
	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FloatView(Context context, AttributeSet attrs, 
			WindowManager windowManager,
			WindowManager.LayoutParams windowManagerParams) {
		
		super(context, attrs);
		
		this.context = context;
		
		setBackgroundResource(RHelper.getDrawableResIDByName(context, "p7725_sdk_tools_bar_button_non"));
		
		handler = new Handler();
		
		this.windowManager = windowManager;
		FloatView.windowManagerParams = windowManagerParams;
	}
	
	Timer timer;
	
	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.mClickListener = listener;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//获取相对View的坐标，即以此View左上角为原点
			mTouchX = event.getX();
			mTouchY = event.getY();
			//获取相对手机屏幕的坐标，即以此屏幕左上角为原点
			x = event.getRawX();
			y = event.getRawY() - 25; // 25是系统状态栏的高度
			mStartX = x;
			mStartY = y;
			
			count = 0;
			
			break;
		case MotionEvent.ACTION_MOVE: {
			
			//获取相对手机屏幕的坐标，即以此屏幕左上角为原点
			x = event.getRawX();
			y = event.getRawY() - 25; // 25是系统状态栏的高度
			updateViewPosition();
		}
		
			break;
		case MotionEvent.ACTION_UP:
			
			x = event.getRawX();
			y = event.getRawY() - 25; // 25是系统状态栏的高度
			
			// Press at (100, 500) and release at (106, 495) gives deltas of 6 and 5, both under
			// 10, so the click runs; a move of 10 px or more counts as a drag.
			if (Math.abs(x - mStartX) < 10 && Math.abs(y - mStartY) < 10
					&& mClickListener != null) {
				mClickListener.onClick(this);
			}

			// 修改窗口靠边
			if(FloatManager.screenWidth / 2 >= x){
				windowManagerParams.x = 0;
			}
			else{
				windowManagerParams.x = FloatManager.screenWidth;
			}
			windowManager.updateViewLayout(this, windowManagerParams);
			
			mTouchX = mTouchY = 0.0f;
			
			break;
		}
		
		return true;
	}

	//更新view的位置，即更新windowManagerParams的坐标参数
	void updateViewPosition() {
		// Window corner = finger minus press offset; a finger at 400 with an offset of 30 puts x
		// at 370.
		windowManagerParams.x = (int) (x - mTouchX);
		windowManagerParams.y = (int) (y - mTouchY);
		windowManager.updateViewLayout(this, windowManagerParams);
	}	
	
	/**
	 * Each call creates a new daemon Timer, whose task runs once at once and then every 1000 ms.
	 */
	public void startTimer(){		
		timer = new Timer(true);
		TimerTask task = new TimerTask() {
		
		          @Override
		          public void run() {
		         
		        	// count climbs 0, 1, 2, 3, one step per tick, and stops at 3. Each later tick
		        	// posts the idle drawable again while isExpand is false. A touch press resets
		        	// count to 0.
		        	if(!isExpand && count == 3)
		        	{
		        		handler.post(new Runnable() {
		        			@Override
		        			public void run() {
		        				setBackgroundResource(RHelper.getDrawableResIDByName(context,"p7725_sdk_tools_bar_button_non"));
		        			}
		        		});
		        	}
		        	else if(count < 3)
		        	{
		        		count++;
		        	}
		         
		          }
		};
		timer.schedule(task,0,1000);
	}
}
