/*
 * Hosts one of three secondary float-menu screens, chosen by the type extra: binding, change
 * password or deposit records. The helper classes replace this Activity's content view. Their
 * background results arrive through postResult, which sends the Message to mHandler on the main
 * thread; the handler removes loading dialog 1 and shows the message in a MyDialog. Only a result
 * with what 1 gets a button that sets result code 10022 and finishes.
 */
package com.solvemex.gamesdk.floats;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solvemex.gamesdk.MyDialog;
import com.solvemex.gamesdk.UserDeclare;
import com.solvemex.gamesdk.interfa.IHandleResult;
import com.solvemex.gamesdk.util.DialogUtils;
import com.solvemex.gamesdk.util.RHelper;

/**
 * 浮窗二级页面(绑定帐号、修改密码、充值记录)
 */
@SuppressLint("ResourceAsColor")
public class FloatDetailMainActivity extends FragmentActivity implements
		IHandleResult {

	public static final String VIEW_TYPE = "type";
	public static final String CHANGE_PASSWORD = "changePassword";
	public static final String BINDING = "binding";
	public static final String DEPOSITS_RECORD = "depositsRecord";

	Context mContext;
	MyDialog mDialog;
	/**
	 * A missing or unknown type matches no branch in onCreate, so no content view is set.
	 */
	String mType = "";

	{
		// Instance initializer, so mContext is set before onCreate runs.
		mContext = this;
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		/**
		 * what 为 1 表示成功，obj 为提示文字；成功时点确定关闭页面
		 */
		@Override
		public void handleMessage(Message message) {
			removeDialog(1);
			// Example: status 1 with msg "ok" shows "ok" with a button that closes the page. Any
			// other status passes a null listener, so the page stays open.
			mDialog = showDialog((String) message.obj, message.what == 1 ? onClickListener : null);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getStringExtra(VIEW_TYPE);
		if (BINDING.equals(mType)) {
			new BindingAccount(this, UserDeclare.getUser(this).getUsername(), mHandler, this);
		} else if (CHANGE_PASSWORD.equals(mType)) {
			new ChangePassword(this, mHandler, this);
		} else if (DEPOSITS_RECORD.equals(mType)) {
			new DepositsRecord(this, mHandler);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 1 is the loading dialog that each helper shows before its request.
		if (id == 1) {
			dialog = new ProgressDialog(mContext);
			String message = getString(RHelper.getStringResIDByName(this,
					"com_7725_loading"));
			((ProgressDialog) dialog).setMessage(message);
		} else {
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * 显示带确定按钮的提示对话框
	 * 
	 * @param message
	 * @param listener
	 */
	public MyDialog showDialog(String message,
			android.view.View.OnClickListener listener) {
		return DialogUtils.showDialog(mContext, message, mContext
				.getString(RHelper.getStringResIDByName(mContext,
						"p7725_sdk_text_sure")), listener);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Sets result code 10022 for the caller before dismissing the dialog and finishing.
			setResult(10022);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			finish();
		}
	};

	@Override
	public void postResult(Message message) {
		// Worker threads call this; sendMessage queues the message for handleMessage on the main
		// looper, where mHandler was created.
		mHandler.sendMessage(message);

	}
}
