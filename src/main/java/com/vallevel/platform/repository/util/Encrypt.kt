/*
 * Wraps EncryptUtils to encrypt and decrypt text with AES in ECB mode with PKCS7 padding, passing
 * the ciphertext around as Base64, and to hash text with MD5. Each direction has one overload that
 * takes a caller's password and one that uses a built-in key.
 */
package com.vallevel.platform.repository.util

import com.blankj.utilcode.util.EncryptUtils
import java.nio.charset.StandardCharsets

/**
 * 加解密工具类
 */
object Encrypt {
	
	/**
	 * AES 加密模式+补码方式
	 */
	private const val transformation = "AES/ECB/PKCS7Padding"
	/**
	 * AES 加密的密匙
	 */
	private const val encryptKey = "ENCRYPT_KEY_HERE"
	private const val decryptKey = "DECRYPT_KEY_HERE"
	
	@Throws(Exception::class)
	fun encrypt(content: String, password: String): ByteArray {
		// Returns the Base64-encoded ciphertext as bytes, which the decrypt overloads accept
		// directly.
		return EncryptUtils.encryptAES2Base64(
			content.toByteArray(),
			password.toByteArray(),
			transformation,
			"".toByteArray()
		)
	}
	
	@Throws(Exception::class)
	fun encrypt(content: String): String {
		val byte = EncryptUtils.encryptAES2Base64(
			content.toByteArray(),
			encryptKey.toByteArray(),
			transformation,
			"".toByteArray()
		)
		// Decodes the Base64 bytes as UTF-8 text, so a caller must turn the string back into bytes
		// before passing it to decrypt.
		return String(byte, StandardCharsets.UTF_8)
	}
	
	@Throws(Exception::class)
	fun decrypt(content: ByteArray, password: String): String {
		val result =
			EncryptUtils.decryptBase64AES(content, password.toByteArray(), transformation, "".toByteArray())
				?: "".toByteArray()
		return String(result)
	}
	
	@Throws(Exception::class)
	fun decrypt(content: ByteArray): String {
		val result =
			EncryptUtils.decryptBase64AES(content, decryptKey.toByteArray(), transformation, "".toByteArray())
				?: "".toByteArray()
		return String(result)
	}
	
	/**
	 * encrypt by  md5
	 */
	fun encrypt2Md5String(content: String): String {
		return EncryptUtils.encryptMD5ToString(content)
	}
}
