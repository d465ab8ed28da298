/*
 * Keeps saved user accounts in a file encrypted by SecretUtil, stored in a _7725/tmp folder under
 * the SD card path and named by the MD5 hex of a fixed string. The constructor creates the folder
 * and file when missing and decrypts the content into userData. getAllName and getJsonByName read
 * that cached text. saveDataBySDCard puts one user into it and rewrites the whole file. Any
 * exception in the constructor sets AESDecryptError, which makes the next save start from an empty
 * object.
 */
package com.solvemex.gamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class SDCardUtil {

	// 读取SDCard里面用户的信息
	String userData = "";
	String sdCardPath;
	File file;
	boolean AESDecryptError;

	public SDCardUtil() {
		FileInputStream fileInputStream = null;
		try {
			// Keeps file non-null when there is no SD card; it is replaced once the path is known.
			file = new File("");
			sdCardPath = FileUtils.getSDCardPath();
			if (sdCardPath != null) {
				sdCardPath += File.separator + "_7725/tmp";
				file = new File(sdCardPath);
				if (!file.exists()) {
					file.mkdirs();
				}

				file = new File(sdCardPath, DigestUtils.md5Hex("xlcompany"));
				if (!file.exists()) {
					file.createNewFile();
				}
				fileInputStream = new FileInputStream(file);
				userData = WebUtil.read(fileInputStream);
				// An empty file means no saved accounts: userData stays "" and the error flag
				// stays false.
				if (userData == null || userData.equals(""))
					return;
				userData = SecretUtil.decrypt("YOUR_AES_KEY_16B",
						userData);
			} else {
				sdCardPath = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			AESDecryptError = true;
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * userData 解密后是 {用户名: 用户 JSON}，按保存顺序
	 */
	public ArrayList<String> getAllName(Context mActivity) {
		ArrayList<String> names = new ArrayList<String>();
		try {
			// An empty userData does not parse, so an empty list is returned.
			for (Iterator<String> it = new JSONObject(userData).keys(); it.hasNext(); ) {
				names.add(it.next());
			}
		} catch (JSONException e) {
			// 没有保存的帐号
		}
		return names;
	}

	/**
	 * 处理SDCard用户信息
	 */
	public String  getJsonByName(String name) {
		try {
			// null when userData does not parse or holds no object under name.
			return new JSONObject(userData).getJSONObject(name).toString();
		} catch (JSONException e) {
			return null;
		}
	}
	
	private void updateUserByName(String name ,File file,JSONObject obj) {
		try {
			// 文件为空或解不开时重新开始
			JSONObject all = AESDecryptError || userData.equals("") ? new JSONObject() : new JSONObject(userData);
			all.put(name, obj);
			userData = all.toString();
			AESDecryptError = false;
			// The file is overwritten whole each time, with every saved user in it.
			FileOutputStream out = new FileOutputStream(file);
			out.write(SecretUtil.encrypt("YOUR_AES_KEY_16B", userData).getBytes("UTF-8"));
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将用户信息存入SDCard
	 */
	public void saveDataBySDCard(JSONObject jsonObj,
			String userCode) {
		// 没有 SD 卡时不写文件
		if (!sdCardPath.equals("")) {
			updateUserByName(userCode, file, jsonObj);
		}
	}

	/**
	 * 获取第一个用户
	 */
	public  String getFirstNameBySDCard(ArrayList<String> list, Context context) {
		String first = null;
		if (list.size() != 0) {

			SharedPreferences preferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
			preferences.edit().commit();
			// The first name the list holds; null for an empty list.
			first = list.get(0);
		}
		return first;
	}
}
