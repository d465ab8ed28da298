package com.solvemex.gamesdk.floats;

import android.widget.PopupWindow;

import com.solvemex.gamesdk.util.RHelper;

class FloatManager$5 implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() { 
		// Runs after every dismiss, including menu clicks. Resetting count and isExpand lets the
		// FloatView timer restore the idle image again.
		FloatManager.floatView.setBackgroundResource(RHelper.getDrawableResIDByName(FloatManager.context,"p7725_sdk_tools_bar_button_non"));
		FloatView.count    = 0;
		FloatView.isExpand = false;
	}
}
