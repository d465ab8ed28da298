/*
 * Confirm button handler that checks the old and new password fields of its ChangePassword and
 * then starts the change request through it.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.view.View;

import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;

/**
 * 确定修改密码点击事件
 */
class ChangePasswordConfirmListener implements View.OnClickListener {
	private final Activity activity;
	private final IHandleResult handleResult;
	private final UserManager userManager;
	final ChangePassword changePassword;

	ChangePasswordConfirmListener(ChangePassword changePassword,
			Activity activity, UserManager userManager, IHandleResult handleResult) {
		this.changePassword = changePassword;
		this.activity = activity;
		this.userManager = userManager;
		this.handleResult = handleResult;
	}

	/**
	 * 原密码和新密码都填了才修改
	 */
	public void onClick(View view) {
		String password = changePassword._mPasswordEditText.getText().toString();
		String passwordNew = changePassword._mPasswordNewEditText.getText().toString();
		// Neither field is trimmed, so a field of spaces passes, and the new password is not
		// compared with the old one.
		if (password.length() == 0 || passwordNew.length() == 0) {
			Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "text_input_error")));
			return;
		}
		// The username is read from the TextView that initView filled from the saved user.
		changePassword.changePassword(changePassword._mUsernameTextView.getText().toString(), password,
				passwordNew, activity, userManager, handleResult);
	}
}
