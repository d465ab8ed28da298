package com.solvemex.gamesdk.floats;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.manager.UserManager;
import com.solvemex.gamesdk.view.TitleView;

public class ChangePassword {

	private EditText _mPasswordEditText, _mPpasswordNewEditText;
	private TextView _mUsernameTextView;
	private Button _mOkButton, _mBackButton;
	private TitleView _mTitleView;

	public ChangePassword(Context context, Handler activityHandler,
			IHandleResult handleResult) {
		// context must be an Activity because it is cast directly.
		Activity activity = (Activity) context;
		UserManager userManager = new UserManager(activity, activityHandler);
		// findView comes before initView, which works on the views it looks up.
		findView(activity);
		initView(handleResult, activity, userManager);

	}

	/**
	 * Shows the loading dialog (id 1) and then runs the request on its own thread.
	 */
	private void changePassword(final String username, String password,
			String passwordNew, final Activity activity,
			final UserManager userManager, final IHandleResult handleResult) {
		activity.showDialog(1);
		// Message.obtain reuses a pooled message rather than allocating a new one.
		final Message message = Message.obtain();
		new Thread(new Runnable() {
			public  native void run(); 
		}).start();

	}

	private native void findView(Activity activity);

	private native void initView(final IHandleResult handleResult,
			final Activity activity, final UserManager userManager);
}
