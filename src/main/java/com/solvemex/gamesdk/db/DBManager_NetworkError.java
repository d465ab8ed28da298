/*
 * Stores network error records in the SQLite table tb_networkerrors of networkerror.db, which the
 * constructor opens for writing and keeps in one db handle until closeDB. add inserts one row from
 * a NetworkError's time, status, action and code, and queryErrors reads every row back into
 * NetworkError objects ordered by nid. deleteAll and deleteById remove rows through the same
 * handle.
 */
package com.solvemex.gamesdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvemex.gamesdk.entity.NetworkError;

import java.util.ArrayList;

public class DBManager_NetworkError {

	private SQLiteDatabase db;
	private DBHelper_NetworkError helper;
	
	public static final String db_name = "networkerror";
	
	public DBManager_NetworkError(Context context) {
		helper = new DBHelper_NetworkError(context,db_name+".db");
		db = helper.getWritableDatabase();
	}
	
	/**
	 * 添加网络错误记录
	 * @param error
	 * @throws Exception 
	 */
	public void add(NetworkError error) throws Exception {
		ContentValues values = new ContentValues();
		values.put("ntime", error.ntime);
		values.put("nstatus", error.nstatus);
		values.put("naction", error.naction);
		values.put("ncode", error.ncode);
		db.insert("tb_networkerrors", null, values);
	}
	
	/**
	 * 清空表
	 */
	public int deleteAll(){
		// Returns 0 when no handle is open, the same value as a delete that matched no rows.
		int i = 0;
		if(db!=null){
			i = db.delete("tb_networkerrors", null, null);
		}
		return i;
	}
	
	/**
	 * 根据id删除错误
	 */
	public int deleteById(String id){
		// Starts at -1 so a caller can tell that no handle was open apart from 0, which means no
		// row had that nid.
		int i = -1;
		if(db!=null){
			String[] args = {String.valueOf(id)};
			i = db.delete("tb_networkerrors", "nid=?", args);
		}
		return i;
	}
	
	public void closeDB(){
		if(db!=null){
			db.close();
		}
	}
	
	/**
	 * 列出所有网络错误记录
	 */
	public ArrayList<NetworkError> queryErrors() {
		ArrayList<NetworkError> errors = new ArrayList<NetworkError>();
		// The null column list selects all columns, and "nid" orders the rows by id.
		Cursor cursor = db.query("tb_networkerrors", null, null, null, null, null, "nid");
		while (cursor.moveToNext()) {
			NetworkError error = new NetworkError();
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from
			// the table.
			error.nid = cursor.getString(cursor.getColumnIndexOrThrow("nid"));
			error.ntime = cursor.getString(cursor.getColumnIndexOrThrow("ntime"));
			error.nstatus = cursor.getString(cursor.getColumnIndexOrThrow("nstatus"));
			error.naction = cursor.getString(cursor.getColumnIndexOrThrow("naction"));
			error.ncode = cursor.getString(cursor.getColumnIndexOrThrow("ncode"));
			errors.add(error);
		}
		cursor.close();
		return errors;
	}
	
}
