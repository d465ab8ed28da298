package com.solvemex.gamesdk.util;

import android.content.Context;
import android.view.View;

import com.solvemex.gamesdk.MyDialog;

public class DialogUtils {
	static MyDialog dialog;
	/**
	 * 显示一个带按钮的提示框；listener 为空时点击按钮只关闭提示框
	 */
	public static MyDialog showDialog(Context context,String title,String btnname,View.OnClickListener listener){
		dialog = new MyDialog(context, RHelper.getStyleResIDByName(context, "p7725_dialogBuilder"));
		dialog.tv_mydialog_message.setText(title);
		dialog.btn_mydialog_ok.setText(btnname);
		if(listener!=null)
			dialog.btn_mydialog_ok.setOnClickListener(listener);
		dialog.show();
		return dialog;
	}
	/**
	 * Does nothing when no dialog is held in the static field.
	 */
	public static void dismiss(){
		if(dialog!=null)
			dialog.dismiss();
	}
}
