/*
 * Fills the given Activity with the binding screen, where the user binds the current account to a
 * username, password and email. The constructor needs an Activity context; it sets the layout,
 * finds the views by resource name through RHelper, then wires the buttons. When the form is
 * valid, loading dialog 1 is shown and the server is called on a new thread. The status and
 * message, or a network error text, go to handleResult, which FloatDetailMainActivity passes to
 * its handler to close the dialog and show the result.
 */
package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.util.RHelper;
import com.solvemex.gamesdk.util.Toasts;
import com.solvemex.gamesdk.view.TitleView;

import org.json.JSONObject;

/**
 * 绑定帐号
 */
public class BindingAccount {

	private EditText _mUsernameEditText, _mPasswordEditText,
			_mPasswordAgainEditText, _mEmailEditText;
	private Button _mBindingButton, _mBackButton;
	private TitleView _mTitleView;

	public BindingAccount(Context context, String bindUsername,
			Handler activityHandler, IHandleResult handleResult) {
		// The cast throws ClassCastException if context is not an Activity; setContentView and
		// showDialog need one.
		Activity activity = (Activity) context;

		UserManager userManager = new UserManager(context, activityHandler);

		// findView must run first because initView uses the fields it sets.
		findView(activity);

		initView(bindUsername, handleResult, activity, userManager);

	}

	private void initView(final String bindUsername,
			final IHandleResult handleResult, final Activity activity,
			final UserManager userManager) {
		// The title text is looked up by resource name rather than through an R constant.
		_mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(activity,
				"p7725_sdk_tv_binding_title"));
		_mBindingButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// 帐号和密码必填，两次密码须一致，检查通过才发请求
				String username = _mUsernameEditText.getText().toString().trim();
				String password = _mPasswordEditText.getText().toString();
				// The username is trimmed, so spaces alone count as empty. The password is not
				// trimmed, so spaces are part of it. The email is not checked.
				if (username.length() == 0 || password.length() == 0) {
					Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "text_input_error")));
				} else if (!password.equals(_mPasswordAgainEditText.getText().toString())) {
					Toasts.makeText(activity, activity.getString(RHelper.getStringResIDByName(activity, "p7725_sdk_text_password_different")));
				} else {
					bindingQuickLoginRequest(username, password, _mEmailEditText.getText().toString().trim(),
							bindUsername, handleResult, userManager, activity);
				}
			}
		});
		_mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
						activity.finish();
			}
		});
	}

	private void bindingQuickLoginRequest(final String username,
			final String password, final String email,
			final String quickLoginUsername, final IHandleResult handleResult,
			final UserManager userManager, final Activity activity) {
		// Dialog 1 is the loading ProgressDialog from onCreateDialog, and the activity's handler
		// removes it when the result arrives.
		activity.showDialog(1);
		final Message message = new Message();
		new Thread(new Runnable() {
			public void run() {
				// A network request, so it runs on this worker thread. A null result means no
				// usable reply.
				JSONObject result = userManager.bindCurrentUser(username, password, email);
				// A failed request gives what 0 and the network error text. Otherwise what is the
				// server's status, and the activity treats only 1 as success.
				message.what = result == null ? 0 : result.optInt("status");
				message.obj = result == null ? activity.getString(RHelper.getStringResIDByName(activity, "p7725_sdk_text_net_error"))
						: result.optString("msg");
				// Called from the worker thread, so the receiver must hand the message to the main
				// thread, as FloatDetailMainActivity does with its Handler.
				handleResult.postResult(message);
			}
		}).start();

	}

	private void findView(Activity activity) {
		// The layout and each view id are resolved by name at runtime through RHelper, so the
		// names must match the resources.
		activity.setContentView(RHelper.getLayoutResIDByName(activity, "p7725_sdk_view_binding"));
		_mTitleView = (TitleView) activity.findViewById(RHelper.getIdResIDByName(activity, "binding_title"));
		_mUsernameEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_binding_input_username"));
		_mPasswordEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_binding_input_pass"));
		_mPasswordAgainEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_binding_input_passok"));
		_mEmailEditText = (EditText) activity.findViewById(RHelper.getIdResIDByName(activity, "et_binding_input_email"));
		_mBindingButton = (Button) activity.findViewById(RHelper.getIdResIDByName(activity, "btn_binding"));
		_mBackButton = (Button) activity.findViewById(RHelper.getIdResIDByName(activity, "btn_binding_back"));
	}
}
