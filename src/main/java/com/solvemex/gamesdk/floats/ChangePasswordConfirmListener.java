package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.view.View;

import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.manager.UserManager;

/**
 * 确定修改密码点击事件
 */
class ChangePasswordConfirmListener implements View.OnClickListener {
	/**
	 * Holds what the confirm click needs, since a listener class cannot reach ChangePassword's
	 * locals.
	 */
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

	public native void onClick(View view);
}
