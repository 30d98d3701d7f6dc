/*
 * Wraps EncryptUtils AES calls under one fixed transformation, producing and consuming
 * Base64-encoded ciphertext. The one-argument overloads use the class's built-in keys, and the
 * two-argument overloads take a key from the caller.
 */
package com.vallevel.platform.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.nio.charset.StandardCharsets;

/**
 * 对称加密算法AES的实现
 */

public class AESCipherUtil {
	private static final String encryptKey = "ENCRYPT_KEY_HERE";

	private static final String decryptKey = "DECRYPT_KEY_HERE";

	private static final String transformation = "AES/ECB/PKCS7Padding";

	/**
	 * Returns the Base64 bytes rather than a String, unlike the one-argument encrypt. Content and
	 * key are encoded with the platform default charset, so callers must decrypt with a key
	 * encoded the same way.
	 */
	public static byte[] encrypt(String content, String encryptKey) throws Exception {
		return EncryptUtils.encryptAES2Base64(content.getBytes(), encryptKey.getBytes(), transformation, "".getBytes());
	}

	public static String encrypt(String originStr) throws Exception {

		return new String(EncryptUtils.encryptAES2Base64(originStr.getBytes(), encryptKey.getBytes(), transformation, "".getBytes()), StandardCharsets.UTF_8);
	}

	public static String decrypt(byte[] content, String decryptKey) throws Exception {
		return new String(EncryptUtils.decryptBase64AES(content, decryptKey.getBytes(), transformation, "".getBytes()));
	}

	public static String decrypt(byte[] content) throws Exception {
		return new String(EncryptUtils.decryptBase64AES(content, decryptKey.getBytes(), transformation, "".getBytes()));
	}
}
