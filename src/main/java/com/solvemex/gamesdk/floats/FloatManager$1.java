package com.solvemex.gamesdk.floats;

import android.view.View;

// 点击悬浮按钮时在其位置显示弹出菜单
class FloatManager$1 implements View.OnClickListener {

		/**
		 * The button's on-screen position becomes the popup position, which showPopup then adjusts
		 * to fit.
		 */
		@Override
		public void onClick(View v) {
			
			int[] location = new int[2]; 
			v.getLocationOnScreen(location);
			FloatManager.showPopup(v,location[0],location[1]); 
		}
	}
