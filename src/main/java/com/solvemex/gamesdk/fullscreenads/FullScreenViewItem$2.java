package com.solvemex.gamesdk.fullscreenads;

import android.view.View;

class FullScreenViewItem$2 implements View.OnClickListener {
		final FullScreenViewItem item;

		FullScreenViewItem$2(FullScreenViewItem item) {
			this.item = item;
		}
		
		/**
		 * Implemented in native code. Its library must be loaded before the first click, or the
		 * call throws UnsatisfiedLinkError.
		 */
		@Override
		public native void onClick(View v);
	}
