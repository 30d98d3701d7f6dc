/*
 * Wraps the utilcode EncryptUtils AES and MD5 helpers. encrypt turns text into Base64 AES
 * ciphertext and decrypt turns Base64 ciphertext back into text, using either a caller-given
 * password or the object's own fixed keys, always with one transformation.
 */
package com.dorletec.repo.source.remote.util

import com.blankj.utilcode.util.EncryptUtils

object Encrypt {
    private val encryptKey = "ENCRYPT_KEY_HERE"
    private val decryptKey = "DECRYPT_KEY_HERE"
    /**
     * ECB mode takes no IV, so the IV arrays passed below play no part.
     */
    private val transformation = "AES/ECB/PKCS7Padding"
    fun encrypt(content: String, password: String): ByteArray {
        return EncryptUtils.encryptAES2Base64(content.toByteArray(), password.toByteArray(), transformation, "".toByteArray())
    }

    fun encrypt(content: String): String {
        return String(EncryptUtils.encryptAES2Base64(content.toByteArray(), encryptKey.toByteArray(), transformation, "".toByteArray()))
    }

    fun decrypt(content: ByteArray, password: String): String {
        // When the library returns null, this gives an empty string rather than throwing.
        return String(EncryptUtils.decryptBase64AES(content, password.toByteArray(), transformation, "".toByteArray())?:"".toByteArray())
    }

    fun decrypt(content: ByteArray): String {
        return String(EncryptUtils.decryptBase64AES(content, decryptKey.toByteArray(), transformation, "".toByteArray())?:"".toByteArray())
    }

    fun encrypt2Md5String(content: String): String {
        return EncryptUtils.encryptMD5ToString(content)
    }
}
