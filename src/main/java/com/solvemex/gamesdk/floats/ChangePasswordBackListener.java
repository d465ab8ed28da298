/*
 * Back button handler for the change-password screen that closes the Activity; the ChangePassword
 * it holds is not used by the click.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.view.View;

class ChangePasswordBackListener implements android.view.View.OnClickListener {

	final ChangePassword changePassword;
	private final Activity activity;

	ChangePasswordBackListener(ChangePassword changePassword,
			Activity activity) {
		this.changePassword = changePassword;
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
