/*
 * Places a draggable floating button in its own window through the WindowManager, manages the
 * popup menu the button opens, and passes lifecycle calls on to the floating ads manager. init
 * builds the button only once, adds it to the window, builds the popup and starts the button's
 * idle timer. A click on the button calls showPopup at the button's screen position. All state is
 * static and shared: FloatView reads screenWidth and keeps the window params in its own static
 * field, and the popup's dismiss listener resets FloatView's static count and isExpand. onPause
 * hides the button; onResume shows it again or, after onDestroy, rebuilds it from the saved
 * context and init_y.
 */
package com.solvemex.gamesdk.floats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvemex.gamesdk.floatads.FloatAdsManager;
import com.solvemex.gamesdk.util.RHelper;

public class FloatManager {

	public static final String GONE = "0";
	public static final int VISIBLE = 1;

	/**
	 * Saved by the init call that builds the button. onResume uses it to rebuild the button after
	 * onDestroy, and the dismiss listener uses it to reload the button drawable.
	 */
	static Context  context;
	
	static WindowManager windowManager 	= null;
	static FloatView floatView 			= null;
	
	/**
	 * Set right after addView in init, and onDestroy removes the view only when it is true.
	 * onDestroy leaves it set.
	 */
	static boolean isAddView = false;
	
	/**
	 * Formatted into the fans label when the popup is built; onDestroy resets it to 0.
	 */
	static int  mLimit;
	static PopupWindow mPopup;
	static LinearLayout ll_root;
	static TextView tv_fans_left;
	static TextView tv_personal_left;
	static TextView tv_strategy_left;
	/**
	 * Display metrics captured by init; showPopup compares the size of the button window's root
	 * against them.
	 */
	static DisplayMetrics dm;
	
	@SuppressLint("NewApi")
	public static void showPopup(View v, int x, int y){
		
		// The button is the root of its own window (its parent is no View), so its root is used.
		View parent = v.getRootView();
		
		// Size of the button's own window root, which is compared with the screen size below.
		int h = parent.getHeight();
		int w = parent.getWidth();
		
		// A spec of 0 is UNSPECIFIED, so the menu reports its natural wrap-content size even
		// before it has ever been shown.
		ll_root.measure(0, 0);
		int mh = ll_root.getMeasuredHeight();
		int mw = ll_root.getMeasuredWidth();
		
		// 弹窗超出屏幕右侧时向左移动
		if(w == dm.widthPixels && (x+mw-w)>0){
			// Applies only when the root spans the full screen width. For example, with w 1080 and
			// a menu 400 wide, a tap at x 900 overflows by 220, so x becomes 680.
			x = w-mw;
		}
		
		// If the root is no taller than the screen, y moves up by the amount the menu is taller
		// than the root: a 300 px menu over a 120 px root lifts y by 180. A root taller than the
		// screen pins y at 20.
		if(h <= dm.heightPixels){
			
			int dh = mh - h;
			if(dh > 0){
				y -= dh;
			}
		}
		else{
			y = 20;
		}
		
		 // 如果窗口存在，先放下 
        if (mPopup.isShowing()) { 
            mPopup.dismiss(); 
        } 
        // 设置popupwindow显示位置 
		int fv_x = x + w - FloatView.windowManagerParams.x;
		int fv_y = y - FloatView.windowManagerParams.y;
		
		// Only pre-Lollipop devices use the computed coordinates; from Lollipop on, the popup
		// drops down under the button and x and y are ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) { 
			mPopup.showAtLocation(v, Gravity.NO_GRAVITY,
					(fv_x > 0) ? fv_x : x, (fv_y > 0) ? fv_y : y);
		} else {
			mPopup.showAsDropDown(v);
		}
		
	}

	/**
	 * Builds the popup only once until onDestroy clears it; every later call returns at once. The
	 * fans label therefore keeps the mLimit value from the first call.
	 */
	@SuppressLint("NewApi")
	public static void initPopup(Context context,View v, int a, int b){
		
		if(mPopup != null){
			return;
		}
		
		// Resources are looked up by name through RHelper, so this layout and the three label ids
		// must exist under these names in the host's resources.
		int resID = RHelper.getLayoutResIDByName(context, "p7725_sdk_float_menu_popup");
		ll_root = (LinearLayout)View.inflate(context,resID,null);
		
		tv_fans_left = (TextView) ll_root.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_fans_left"));
		tv_personal_left = (TextView) ll_root.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_personal_left"));
		tv_strategy_left = (TextView) ll_root.findViewById(RHelper.getIdResIDByName(context, "p7725_sdk_strategy_left"));
		
		int key = RHelper.getStringResIDByName(context, "p7725_sdk_fan7");
		String settings_format = context.getString(key);
		// The count is passed as text, so a limit of 5 fills the format's placeholder with "5".
		String text = String.format(settings_format, "" + mLimit);
		
		tv_fans_left.setText(text);
		
		tv_fans_left.setOnClickListener(new FansClickListener(context));
		
		tv_personal_left.setOnClickListener(new PersonalClickListener(context));
		tv_strategy_left.setOnClickListener(new StrategyClickListener(context));
	
		// The popup is created non-focusable, then switched to focusable below, so it takes input
		// while it is shown.
		mPopup = new PopupWindow(ll_root, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { 
			mPopup.setElevation(20.0f); 
		} 
		
		mPopup.setOutsideTouchable(false); 
		mPopup.setFocusable(true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // On dismiss, the button drawable is restored and FloatView's shared count and isExpand
        // are cleared, which restarts its idle countdown.
        mPopup.setOnDismissListener(new PopupDismissListener()); 

	}
	

	/**
	 * Only hides the button; it stays attached to the window manager, so onResume can just make it
	 * visible again.
	 */
	public static void onPause(){
		
		if(floatView != null){
			// 隐藏
			floatView.setVisibility(View.GONE);
		}
		
		FloatAdsManager.instance().onPause();
	
	}

	/**
	 * After onDestroy, init rebuilds the button with the saved context and init_y. Before any
	 * init, only the ads manager is resumed.
	 */
	public static void onResume(){
		
		if(floatView != null){
			// 显示
			floatView.setVisibility(View.VISIBLE);
		}
		else if(context != null){
			init(context, init_y);
		}
		
		FloatAdsManager.instance().onResume();
	
	}

	/**
	 * The button is removed only if it was added. context and init_y are kept. The popup is
	 * dismissed while the button its dismiss listener resets still exists, and cleared, so the next
	 * init builds it with that init's context.
	 */
	public static void onDestroy(){
		
		if(mPopup != null){
			mPopup.dismiss();
			mPopup = null;
		}
		
		// The button is removed and the references are cleared only when both the window manager
		// and the button are set; the mLimit reset sits in the same branch.
		if(windowManager != null){
			if(floatView != null){
				
				if(isAddView){
					windowManager.removeView(floatView);
				}
				
				floatView = null;
				windowManager = null;
				mLimit = 0;
			}
			
		}
		
		FloatAdsManager.instance().onDestroy();
		
	}
	
	/**
	 * The y passed to the last init that built the button, stored before clamping; onResume reuses
	 * it.
	 */
	public static int init_y;
	
	/**
	 * Pixel size from the display metrics at init. FloatView snaps the button to x 0 or to
	 * screenWidth when a drag ends.
	 */
	public static int screenWidth;
	public static int screenHeight;
	
	@SuppressWarnings("deprecation")
	public static void init(Context context, int y) {
		
		// Does nothing while a button exists, so repeated calls keep the first context and y.
		if (floatView == null && context != null) {
			FloatManager.context = context;
			FloatManager.init_y = y;
			
			int resID = RHelper.getDrawableResIDByName(context, "p7725_sdk_tools_bar_button_non");
			Drawable mDrawable = context.getResources().getDrawable(resID);
			
			int mWidth = mDrawable.getIntrinsicWidth();
			int mHeight = mDrawable.getIntrinsicHeight();
			
			dm = context.getResources().getDisplayMetrics();

			screenWidth = dm.widthPixels;
			screenHeight= dm.heightPixels;

			WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
				
			// A TYPE_PHONE window sits above application windows and needs the overlay permission,
			// or addView fails. FLAG_NOT_FOCUSABLE leaves key input to the window below.
			wmParams.type = LayoutParams.TYPE_PHONE; // 设置window type
			wmParams.format =  PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
			wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE; 
			wmParams.gravity = Gravity.LEFT | Gravity.TOP; // 调整悬浮窗显示的停靠位置为左侧置顶
			// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
			if (y < 0) {
				y = 0;
			} else if (y > screenHeight) {
				y = 0;
			}	
			
			// Starting at the full screen width places the button at the right edge, the same spot
			// FloatView snaps to after a drag on the right half.
			wmParams.x = screenWidth;
			wmParams.y = y;
				
			// 设置悬浮窗口长寛数据  
			wmParams.width  = mWidth;
			wmParams.height = mHeight;
	
			// FloatView stores wmParams in its static field, so drags and showPopup all read and
			// move this same params object.
			floatView = new FloatView(context, null, windowManager, wmParams);
	
			floatView.setBackgroundResource(resID);
			windowManager.addView(floatView, wmParams);
			
			isAddView = true;
			
			// Runs after the view is added. The popup is built only if none exists yet.
			initPopup(context,floatView,0,0);
			
			floatView.setClickable(true);
			// FloatView overrides setOnClickListener to keep the listener itself and calls it on a
			// short tap in onTouchEvent.
			floatView.setOnClickListener(new FloatButtonClickListener());
			
			// The timer counts idle seconds in FloatView's shared count.
			floatView.startTimer();
		
			// 初始化浮动广告
			FloatAdsManager.init(context, 0, y);
		
		}		

	}

	// 点击悬浮按钮时在其位置显示弹出菜单
	private static class FloatButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			// Screen position of the button, handed to showPopup as the popup origin.
			int[] location = new int[2]; 
			v.getLocationOnScreen(location);
			FloatManager.showPopup(v,location[0],location[1]); 
		}
	}

	private static class FansClickListener implements View.OnClickListener {
		private final Context context;

		FansClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			
			// Dismissing first runs PopupDismissListener; the menu activity then opens on tab 0.
			// The personal and strategy listeners do the same with tabs 1 and 2.
			FloatManager.mPopup.dismiss();		
			
			Intent intent = new Intent(context, FloatMenuMainActivity.class);
	        intent.putExtra(FloatMenuMainActivity.TAB_INDEX, 0);
	        context.startActivity(intent);
		}
	}

	private static class PersonalClickListener implements View.OnClickListener {
		
		private final Context context;

		PersonalClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			
			FloatManager.mPopup.dismiss();		
			
			Intent intent = new Intent(context, FloatMenuMainActivity.class);
	        intent.putExtra(FloatMenuMainActivity.TAB_INDEX, 1);
	        context.startActivity(intent);
		}
	}

	private static class StrategyClickListener implements View.OnClickListener {
		private final Context context;

		StrategyClickListener(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			FloatManager.mPopup.dismiss();		
			
			Intent intent = new Intent(context, FloatMenuMainActivity.class);
	        intent.putExtra(FloatMenuMainActivity.TAB_INDEX, 2);
	        context.startActivity(intent);
		}
	}

	private static class PopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() { 
			// Restores the idle drawable and resets the shared counters, so the timer counts idle
			// seconds from zero again.
			FloatManager.floatView.setBackgroundResource(RHelper.getDrawableResIDByName(FloatManager.context,"p7725_sdk_tools_bar_button_non"));
			FloatView.count    = 0;
			FloatView.isExpand = false;
		}
	}
}
