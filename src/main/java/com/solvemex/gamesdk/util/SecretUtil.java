/*
 * AES in ECB mode with PKCS5 padding. The raw key is the UTF-8 bytes of the key string, and
 * ciphertext travels as Base64 without line breaks.
 */
package com.solvemex.gamesdk.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，密钥为 16 字节
 */
public class SecretUtil {

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// Cipher.init accepts only key byte lengths of 16, 24 or 32 and throws otherwise.
		cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		return cipher;
	}

	public static String encrypt(String key, String data) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	public static String decrypt(String key, String data) throws Exception {
		// Reverses encrypt step for step: Base64 decode, then decrypt, then read the bytes as
		// UTF-8 text.
		byte[] plain = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(plain, "UTF-8");
	}
}
