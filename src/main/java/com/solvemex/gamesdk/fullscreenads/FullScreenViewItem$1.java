package com.solvemex.gamesdk.fullscreenads;

import android.view.View;

class FullScreenViewItem$1 implements View.OnClickListener {
		final FullScreenViewItem item;

		FullScreenViewItem$1(FullScreenViewItem item) {
			this.item = item;
		}

		@Override
		public void onClick(View arg0) {
			// Does nothing when no callback was given.
			if(item.mCallBack != null){
				item.mCallBack.onCloseBtnClick();
			}
		}
	}
