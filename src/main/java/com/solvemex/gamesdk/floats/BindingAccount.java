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
import com.solvemex.gamesdk.view.TitleView;

/**
 * 绑定帐号
 */
public class BindingAccount {

	private EditText _mUsernameEditText, _mPasswordEditText,
			_mPasswordAgainEditText, _mEmailEditText;
	private Button _mBindingButton, _mBackButton;
	private TitleView _mTitleView;

	/**
	 * context must be an Activity because it is cast directly.
	 */
	public BindingAccount(Context context, String bindUsername,
			Handler activityHandler, IHandleResult handleResult) {
		Activity activity = (Activity) context;

		UserManager userManager = new UserManager(context, activityHandler);

		// findView must run first, since initView uses the views it assigns.
		findView(activity);

		initView(bindUsername, handleResult, activity, userManager);

	}

	private void initView(final String bindUsername,
			final IHandleResult handleResult, final Activity activity,
			final UserManager userManager) {
		_mTitleView.mNameTextView.setText(RHelper.getStringResIDByName(activity,
				"p7725_sdk_tv_binding_title"));
		_mBindingButton.setOnClickListener(new View.OnClickListener() {
			public native void onClick(View view); 
		});
		_mBackButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
						activity.finish();
			}
		});
	}

	/**
	 * Dialog id 1 is the loading ProgressDialog built in FloatDetailMainActivity.onCreateDialog.
	 * The request runs on a new thread to keep it off the UI thread.
	 */
	private void bingdingQuickLoginRequest(final String username,
			final String password, final String email,
			final String quickLoginUsername, final IHandleResult handleResult,
			final UserManager userManager, final Activity activity) {
		activity.showDialog(1);
		final Message message = new Message();
		new Thread(new Runnable() {
			public native void run();
		}).start();

	}

	private native void findView(Activity activity) ;
}
