/*
 * Builds the change-password screen in the given Activity, shows the saved user's name, and wires
 * the confirm and back buttons to listener classes in this package. ChangePasswordConfirmListener
 * reads the package-visible fields and calls changePassword. That method shows loading dialog 1,
 * asks the server on a new thread and posts the status and message back through handleResult.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.view.TitleView;

import org.json.JSONObject;

public class ChangePassword {

	/**
	 * Package-visible so ChangePasswordConfirmListener can read the entered passwords and
	 * username.
	 */
	EditText _mPasswordEditText, _mPasswordNewEditText;
	TextView _mUsernameTextView;
	private Button _mOkButton, _mBackButton;
	private TitleView _mTitleView;

	public ChangePassword(Context context, Handler activityHandler,
			IHandleResult handleResult) {
		Activity activity = (Activity) context;
		UserManager userManager = new UserManager(activity, activityHandler);
		// findView must run before initView, which uses the fields it sets.
		findView(activity);
		initView(handleResult, activity, userManager);

	}

	/**
	 * Dialog 1 is the loading dialog that the activity's handler removes. The result reaches
	 * handleResult from the worker thread.
	 */
	void changePassword(final String username, final String password,
			final String passwordNew, final Activity activity,
			final UserManager userManager, final IHandleResult handleResult) {
		activity.showDialog(1);
		// Message.obtain takes a Message from the shared pool. It is filled once on the worker
		// thread and then handed on.
		final Message message = Message.obtain();
		new Thread(new Runnable() {
			public void run() {
				// 服务器核对原密码后改为新密码
				JSONObject result = userManager.changePassword(username, passwordNew, password);
				// A null result gives what 0 and the network error text, so the activity shows the
				// text without closing.
				message.what = result == null ? 0 : result.optInt("status");
				message.obj = result == null ? activity.getString(RHelper.getStringResIDByName(activity, "p7725_sdk_text_net_error"))
						: result.optString("msg");
				handleResult.postResult(message);
			}
		}).start();

	}

	private void findView(Activity activity) {
		activity.setContentView(RHelper.getLayoutResIDByName(activity, "p7725_sdk_view_change_password"));
		_mTitleView = (TitleView) activity.findViewById(RHelper.getIdResIDByName(activity, "change_password_title"));
		_mUsernameTextView = (TextView) activity.findViewById(RHelper.getIdResIDByName(activity, "tv_change_password_username"));
		_mPasswordEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_change_password_old"));
		_mPasswordNewEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_change_password_new"));
		_mOkButton = (Button) activity.findViewById(RHelper.getIdResIDByName(activity, "btn_change_password_ok"));
		_mBackButton = (Button) activity.findViewById(RHelper.getIdResIDByName(activity, "btn_change_password_back"));
	}

	private void initView(final IHandleResult handleResult,
			final Activity activity, final UserManager userManager) {
		_mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(activity,
				"p7725_sdk_tv_change_password_title"));
		// The username comes from the saved user rather than from input, and the confirm listener
		// sends it with the request.
		_mUsernameTextView.setText(UserDeclare.getUser(activity).getUsername());
		_mOkButton.setOnClickListener(new ChangePasswordConfirmListener(this, activity, userManager, handleResult));
		_mBackButton.setOnClickListener(new ChangePasswordBackListener(this, activity));
	}
}
