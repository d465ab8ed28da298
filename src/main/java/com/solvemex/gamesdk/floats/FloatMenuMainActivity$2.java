package com.solvemex.gamesdk.floats;

import android.view.View;
import android.widget.TabHost;

import com.solvemex.gamesdk.util.RHelper;

// 必须要实现，否则调用addTab就会出错
class FloatMenuMainActivity$2 implements TabHost.TabContentFactory {
		final FloatMenuMainActivity activity;

		FloatMenuMainActivity$2(FloatMenuMainActivity activity) {
			this.activity = activity;
		}

		@Override
		public View createTabContent(String tag) {
			// Every tab returns the same realtabcontent container, and pushFragments and
			// popFragments swap fragments inside it.
			return activity.findViewById(RHelper.getIdResIDByName(activity.mContext, "realtabcontent"));
		}
	}
