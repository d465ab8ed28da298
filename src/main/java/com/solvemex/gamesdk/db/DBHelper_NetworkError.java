/*
 * SQLite helper at version 1 for a file the caller names; onCreate creates tb_networkerrors with
 * an autoincrement nid and four text columns.
 */
package com.solvemex.gamesdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 网络错误记录表 tb_networkerrors
 */
public class DBHelper_NetworkError extends SQLiteOpenHelper {

	public DBHelper_NetworkError(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS tb_networkerrors (nid INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " ntime TEXT, nstatus TEXT, naction TEXT, ncode TEXT)");
	}

	/**
	 * Left empty; with the version fixed at 1 no upgrade is ever requested.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
