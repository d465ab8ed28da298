package com.solvemex.gamesdk.floats;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class FloatManager$3 implements View.OnClickListener {
		
		private final Context context;

		FloatManager$3(Context context) {
			this.context = context;
		}

		@Override
		public void onClick(View v) {
			
			// Closes the menu first, then opens the float menu activity with tab index 1.
			FloatManager.mPopup.dismiss();		
			
			Intent intent = new Intent(context, FloatMenuMainActivity.class);
	        intent.putExtra(FloatMenuMainActivity.TAB_INDEX, 1);
	        context.startActivity(intent);
		}
	}
