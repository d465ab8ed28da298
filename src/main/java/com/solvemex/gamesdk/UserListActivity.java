/*
 * Shows the account names from the "names" extra below a title row, and returns the chosen one to
 * the caller in the "name" extra with result code 200. Row taps go through UserItemClickListener.
 * Back returns currentName, which is still empty if nothing was picked.
 */
package com.solvemex.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solvemex.gamesdk.util.RHelper;

import java.util.ArrayList;

/**
 * 选择用户列表 
 *
 */
public class UserListActivity extends Activity {
	/**
	 * Sent both for a pick and for Back; after Back with no pick, the "name" extra is empty.
	 */
	public final static int resultCode =200;
	String currentName = "";
	ArrayList<String> names;
	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		setupView();
	}
	
	/**
	 * 第一行是标题，下面每行一个帐号
	 */
	private void setupView() {
		setContentView(RHelper.getLayoutResIDByName(context, "p7725_sdk_activity_userlist"));
		rl_userlist_root = (RelativeLayout) findViewById(RHelper.getIdResIDByName(context, "rl_userlist_root"));
		lv_userlist = (ListView) findViewById(RHelper.getIdResIDByName(context, "lv_userlist"));
		// Copies names so that inserting the title leaves names one behind the list positions, as
		// UserItemClickListener expects.
		ArrayList<String> rows = new ArrayList<String>(names);
		rows.add(0, "選擇帳號");
		lv_userlist.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		lv_userlist.setOnItemClickListener(new UserItemClickListener(this));
	}
	
	private void init() {
		Intent intent = getIntent();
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
		// Back returns the current name instead of just closing, so the caller always gets a
		// result.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack(this.currentName);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
