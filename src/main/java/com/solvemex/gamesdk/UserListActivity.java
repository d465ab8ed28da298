package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * 选择用户列表 
 *
 */
public class UserListActivity extends Activity {
	/**
	 * Returned with setResult on every exit, including back.
	 */
	public final static int resultCode =200;
	String currentName = "";
	ArrayList<String> names;
	Context context = this;
	
	@Override
	protected native void onCreate(Bundle savedInstanceState) ;
	
	private native void setupView() ;
	
	private void init() {
		Intent intent = getIntent();
		// names is null if the caller put no "names" extra.
		names = intent.getStringArrayListExtra("names");
	}
	
	ListView lv_userlist;
	RelativeLayout rl_userlist_root;
	
	/**
	 * 退出
	 * @param name
	 */
	final void goBack(String name) {
		Intent intent = new Intent();
		intent.putExtra("name", name);
		setResult(resultCode, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns currentName, which is "" when nothing was picked, instead of a cancelled
		// result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack(this.currentName);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
