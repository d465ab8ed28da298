package com.solvemex.gamesdk.floats;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class FloatManager$2 implements View.OnClickListener {
		private final Context context;

		FloatManager$2(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			
			// Closes the menu first, then opens the float menu activity with tab index 0.
			FloatManager.mPopup.dismiss();		
			
			Intent intent = new Intent(context, FloatMenuMainActivity.class);
	        intent.putExtra(FloatMenuMainActivity.TAB_INDEX, 0);
	        context.startActivity(intent);
		}
	}
