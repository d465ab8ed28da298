package com.solvemex.gamesdk.fullscreenads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solvemex.gamesdk.floatads.FloatAdsManager;

class FullScreenViewItem$2 implements View.OnClickListener {
		final FullScreenViewItem item;

		FullScreenViewItem$2(FullScreenViewItem item) {
			this.item = item;
		}
		
		/**
		 * 用浏览器打开广告链接，并记录点击（类型 2：全屏广告）
		 */
		@Override
		public void onClick(View v) {
			v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.mLink)));
			FloatAdsManager.instance().addClickLog(2, item.mAdid);
		}
	}
