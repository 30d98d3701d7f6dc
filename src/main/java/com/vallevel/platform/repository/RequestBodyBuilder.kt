/*
 * Builds the JSON body for API requests: the constructor encrypts the caller's parameters into a
 * ciphertext field and fills in the timestamp, platform, a per-builder random log token and device
 * details. Fluent setters add or overwrite single fields in one map, and setting the ciphertext or
 * timestamp recomputes the sign from both. build then requires the device id, version and session
 * to be present and serializes the map as an application/json RequestBody.
 */
package com.vallevel.platform.repository

import android.os.Build
import com.vallevel.platform.repository.util.Encrypt
import com.dorletec.encode.json.JsonUtil
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyBuilder constructor(params: Map<String, Any?> = emptyMap()) {

    companion object {

        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_ENCRYPTED_DATA = "ciphertext"
        private const val KEY_SESSION = "session"
        private const val KEY_TIMESTAMPS = "timestamp"
        private const val KEY_VERSION_NAME = "verson"
        private const val KEY_SYSTEM = "system"
        private const val KEY_SIGN = "sign"
        private const val KEY_ALIYUN_DEVICE_ID = "aliyun_deviceId"
        private const val KEY_USER_STATE = "security_user_state"
        private const val KEY_LOG_TOKEN = "log_token"
        private const val KEY_DEVICE = "source_device"
        private const val KEY_SYSTEM_VERSION = "system_version"
        private const val KEY_MODEL = "source_device_version"

        private const val BODY_MEDIA_TYPE = "application/json"

        private const val MD5_SIGN =
            "YOUR_SIGN_SECRET"
    }

    /**
     * One map shared by all setters, so a later write to a key replaces the earlier one.
     */
    private val bodyMap = ConcurrentHashMap<String, Any>()

    private val token = UUID.randomUUID().toString()

    /**
     * Returns the live map, not a copy, so it reflects later setter calls.
     */
    val bodyParams: Map<String, Any>
        get() = bodyMap

    /**
     * The sign is the lowercased MD5 string of ciphertext, timestamp and secret joined together;
     * for ciphertext "abc" and timestamp 1000 it hashes "abc1000" followed by the secret.
     */
    private fun calculateSign() {
        val sign =
            "${bodyMap[KEY_ENCRYPTED_DATA]}${bodyMap[KEY_TIMESTAMPS]}$MD5_SIGN"
        bodyMap[KEY_SIGN] = Encrypt.encrypt2Md5String(sign)!!.lowercase(Locale.US)
    }

    /**
     * The first sign is computed before any timestamp exists, so it embeds the text null, but
     * setTimestamp runs right after and replaces it.
     */
    init {
        val json = JsonUtil.encode(params)
        setEncryptedData(Encrypt.encrypt(json))
        setTimestamp(System.currentTimeMillis())
        setSystem("android")
        setLogToken(token)
        setDeviceManufacturer(Build.MANUFACTURER)
        // Trims and then strips all whitespace, so " A B 1 " becomes "AB1"; a null model becomes
        // an empty string.
        setModel(Build.MODEL?.trim { it <= ' ' }?.replace(Regex("\\s*"), "") ?: "")
        setSystemVersion(Build.VERSION.RELEASE)
    }

    fun setEncryptedData(data: String): RequestBodyBuilder {
        bodyMap[KEY_ENCRYPTED_DATA] = data
        calculateSign()
        return this
    }

    fun setDeviceId(deviceId: String): RequestBodyBuilder {
        bodyMap[KEY_DEVICE_ID] = deviceId
        return this
    }

    fun setTimestamp(ts: Long): RequestBodyBuilder {
        bodyMap[KEY_TIMESTAMPS] = ts
        calculateSign()
        return this
    }

    fun setSession(session: String): RequestBodyBuilder {
        bodyMap[KEY_SESSION] = session
        return this
    }

    fun setAppVersionName(versionName: String): RequestBodyBuilder {
        bodyMap[KEY_VERSION_NAME] = versionName
        return this
    }

    fun setSystem(system: String): RequestBodyBuilder {
        bodyMap[KEY_SYSTEM] = system
        return this
    }

    /**
     * A sign set here is overwritten by any later setEncryptedData or setTimestamp call.
     */
    fun setSign(sign: String): RequestBodyBuilder {
        bodyMap[KEY_SIGN] = sign
        return this
    }

    fun setLogToken(token: String): RequestBodyBuilder {
        bodyMap[KEY_LOG_TOKEN] = token
        return this
    }

    fun setDeviceManufacturer(manufacturer: String): RequestBodyBuilder {
        bodyMap[KEY_DEVICE] = manufacturer
        return this
    }

    fun setSystemVersion(version: String): RequestBodyBuilder {
        bodyMap[KEY_SYSTEM_VERSION] = version
        return this
    }

    fun setModel(model: String): RequestBodyBuilder {
        bodyMap[KEY_MODEL] = model
        return this
    }

    fun setAliyunDeviceId(deviceId: String): RequestBodyBuilder {
        bodyMap[KEY_ALIYUN_DEVICE_ID] = deviceId
        return this
    }

    fun setUserState(state: String): RequestBodyBuilder {
        bodyMap[KEY_USER_STATE] = state
        return this
    }

    fun addParam(key: String, value: String): RequestBodyBuilder {
        bodyMap[key] = value
        return this
    }

    /**
     * Throws IllegalArgumentException for the first missing field; the constructor never sets
     * these three, so callers must.
     */
    fun build(): RequestBody {
        require(bodyMap.containsKey(KEY_DEVICE_ID)) { "Device id not set" }
        require(bodyMap.containsKey(KEY_VERSION_NAME)) { "App version not set" }
        require(bodyMap.containsKey(KEY_SESSION)) { "Session not set" }
        val json = JsonUtil.encode(bodyMap)
        return json.toRequestBody(BODY_MEDIA_TYPE.toMediaType())
    }

    override fun toString(): String {
        return "Params: ${JsonUtil.encode(bodyMap)}"
    }
}
