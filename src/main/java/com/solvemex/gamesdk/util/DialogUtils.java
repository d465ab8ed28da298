package com.solvemex.gamesdk.util;

import android.content.Context;
import android.view.View;

import com.solvemex.gamesdk.MyDialog;

public class DialogUtils {
	static MyDialog dialog;
	public static native MyDialog showDialog(Context context,String title,String btnname,View.OnClickListener listener);
	/**
	 * Does nothing when no dialog is held in the static field.
	 */
	public static void dismiss(){
		if(dialog!=null)
			dialog.dismiss();
	}
}
