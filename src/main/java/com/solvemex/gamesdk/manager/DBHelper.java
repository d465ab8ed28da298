/*
 * SQLite helper at version 1 for a file the caller names; onCreate creates tb_orders with an
 * autoincrement id and text columns orderid and orderinfo.
 */
package com.solvemex.gamesdk.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 掉单订单表 tb_orders
 */
public class DBHelper extends SQLiteOpenHelper {

	public DBHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_orders (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " orderid TEXT, orderinfo TEXT)");
	}

	/**
	 * Empty, since the version passed is always 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
