/*
 * Keeps at most one MyDialog on screen through a static reference. Each show first dismisses the
 * previous dialog, then builds a new one with the named style, message and button text.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.view.View;

import com.solvemex.gamesdk.MyDialog;

public class DialogUtils {
	/**
	 * The dialog shown last; dismiss leaves the reference in place, so a second dismiss call
	 * targets the same dialog.
	 */
	static MyDialog dialog;
	/**
	 * 显示单按钮提示框（先关闭上一个）；listener 为 null 时按钮只关闭提示框
	 */
	public static MyDialog showDialog(Context context,String message,String btnname,View.OnClickListener listener){
		dismiss();
		dialog = new MyDialog(context, RHelper.getStyleResIDByName(context, "p7725_dialogBuilder"));
		dialog.tv_mydialog_message.setText(message);
		dialog.btn_mydialog_ok.setText(btnname);
		if(listener!=null)
			dialog.btn_mydialog_ok.setOnClickListener(listener);
		dialog.show();
		return dialog;
	}
	public static void dismiss(){
		if(dialog!=null)
			dialog.dismiss();
	}
}
