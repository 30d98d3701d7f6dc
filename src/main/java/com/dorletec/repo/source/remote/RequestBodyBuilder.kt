/*
 * Assembles the signed JSON body for API requests. The constructor turns the business params into
 * JSON, encrypts that into the ciphertext field, and fills timestamp, system, a per-builder trace
 * token and device fields from Build. Callers then chain setters and call build(). All state lives
 * in bodyParams, and the sign entry is recomputed only by setEncryptedData and setTimestamp, so
 * writing those two keys any other way leaves a stale sign.
 */
package com.dorletec.repo.source.remote

import android.os.Build
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.source.remote.util.Encrypt
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 生成 API 需要的 Json body
 *
 * API 需要的格式如下（此处为美化后的显示，实际请求中无换行）：
 * ```
 * {
 *   "ciphertext": "<加密你的业务参数>",
 *   "timestamp": <当前时间戳>,
 *   "system": "android",
 *   "deviceId": <获取手机设备id>,
 *   "verson": <app版本>,
 *   "session": <保存的Session>,
 *   "sign":"<sign字段>"
 * }
 * ```
 *
 * `sign` 字段则为：
 *
 * ```
 * MD5( ciphertext + timestamp + MD5_SIGN ).toLowerCase()
 * ```
 *
 * 其中 MD5_SIGN 是常量，输出的字符串需要转换为小写。
 *
 * `ciphertext` 则为业务参数 Json 格式化后加密得到的密文。
 * */
@Deprecated("客户端应该自己实现")
class RequestBodyBuilder(params: Map<String, Any> = emptyMap()) {

    companion object {
        private const val KEY_ENCRYPTED_DATA = "ciphertext"
        private const val KEY_DEVICE_ID = "deviceId"
        private const val KEY_TIMESTAMPS = "timestamp"
        private const val KEY_VERSION_NAME = "verson"
        private const val KEY_SESSION = "session"
        private const val KEY_SYSTEM = "system"

        private const val KEY_LOG_TOKEN = "log_token"
        private const val KEY_DEVICE = "source_device"
        private const val KEY_SYSTEM_VERSION = "system_version"
        private const val KEY_MODEL = "source_device_version"

        private const val KEY_ALIYUN_DEVICE_ID = "aliyun_deviceId"

        private const val KEY_SIGN = "sign"
        private const val KEY_USER_STATE = "security_user_state"

        private const val BODY_MEDIA_TYPE = "application/json"
        private const val MD5_SIGN =
            "YOUR_MD5_SIGN"
    }

    /**
     * Every setter writes here and build() serializes the whole map as is. The map is public, so
     * entries put directly skip sign recomputation. ConcurrentHashMap rejects null keys and values
     * with a NullPointerException.
     */
    val bodyParams: MutableMap<String, Any> = ConcurrentHashMap()
    
    // 链路 id
    private val token: String = UUID.randomUUID().toString()

    init {
        val paramsJson = JsonUtil.encode(params)
        // Ciphertext is set before the timestamp, so this first sign is computed with "null" for
        // the missing timestamp; setTimestamp below recomputes it with both values.
        setEncryptedData(
            Encrypt.encrypt(paramsJson)
        )
        setTimestamp(System.currentTimeMillis())
        setSystem("android")
        setLogToken(token)
                setDeviceManufacturer(Build.MANUFACTURER)
        // Trims characters up to space from both ends, then strips all remaining whitespace, e.g.
        // " Pixel 7 " becomes "Pixel7"; a null model gives an empty string.
        setModel(Build.MODEL?.trim { it <= ' ' }?.replace("\\s*".toRegex(),"") ?: "")
        setSystemVersion(Build.VERSION.RELEASE)
    }

    /**
     * Concatenates ciphertext, timestamp and MD5_SIGN as strings, hashes the result and lowercases
     * it. For example, ciphertext "abc" and timestamp 123 give the input "abc123" followed by the
     * constant. A key not yet present is rendered as "null".
     */
    private fun calculateSign() {
        val signInputStr =
            "${bodyParams[KEY_ENCRYPTED_DATA]}${bodyParams[KEY_TIMESTAMPS]}$MD5_SIGN"
        setSign(Encrypt.encrypt2Md5String(signInputStr).toLowerCase())
    }

    /** 加密后的业务参数 */
    fun setEncryptedData(data: String) =
        apply {
            bodyParams[KEY_ENCRYPTED_DATA] = data
            calculateSign()
        }

    /** 设置设备 ID */
    fun setDeviceId(deviceId: String) =
        apply {
            bodyParams[KEY_DEVICE_ID] = deviceId
        }

    /** 时间戳 */
    fun setTimestamp(ts: Long) =
        apply {
            bodyParams[KEY_TIMESTAMPS] = ts
            calculateSign()
        }

    /** session */
    fun setSession(session: String) =
        apply {
            bodyParams[KEY_SESSION] = session
        }

    /** App 版本号 */
    fun setAppVersionName(versionName: String) =
        apply {
            bodyParams[KEY_VERSION_NAME] = versionName
        }

    /** 系统名称 */
    fun setSystem(system: String) =
        apply {
            bodyParams[KEY_SYSTEM] = system
        }

    /**
     * A sign set here is overwritten by the next setEncryptedData or setTimestamp call.
     */
    fun setSign(sign: String) =
        apply {
            bodyParams[KEY_SIGN] = sign
        }

    fun setLogToken(token: String) =
            apply {
                bodyParams[KEY_LOG_TOKEN] = token
            }

    fun setDeviceManufacturer(manufacturer: String) =
            apply {
                bodyParams[KEY_DEVICE] = manufacturer
            }

    fun setSystemVersion(version: String) =
            apply {
                bodyParams[KEY_SYSTEM_VERSION] = version
            }

    fun setModel(model: String) =
            apply {
                bodyParams[KEY_MODEL] = model
            }

    /**
     * 设置阿里设备 ID
     */
    fun setAliyunDeviceId(deviceId: String) = apply {
        bodyParams[KEY_ALIYUN_DEVICE_ID] = deviceId
    }

    fun setUserState(state: String) =
        apply {
            bodyParams[KEY_USER_STATE] = state
        }

    /**
     * 如果是与 API 接口无关的参数，比如集成一个第三方库，可以使用这个接口将参数加入到 body 当中。此方法不包含参数的加密。
     */
    fun addParam(key: String, value: String) =
        apply {
            // Any key is accepted, so a name used by the setters above replaces that field; these
            // values never enter the sign.
            bodyParams[key] = value
        }

    /** 构建body */
    fun build(): RequestBody {

        // Device id, version and session are the only fields not filled in init, so build() throws
        // IllegalArgumentException for the first of them, in this order, that was never set.
        if (!bodyParams.containsKey(KEY_DEVICE_ID)) {
            throw IllegalArgumentException("Device id not set")
        }
        if (!bodyParams.containsKey(KEY_VERSION_NAME)) {
            throw IllegalArgumentException("App version not set")
        }
        if (!bodyParams.containsKey(KEY_SESSION)) {
            throw IllegalArgumentException("Session not set")
        }

        val body = JsonUtil.encode(bodyParams)
        return body.toRequestBody(BODY_MEDIA_TYPE.toMediaType())
    }

    override fun toString() = "Params: ${JsonUtil.encode(bodyParams)}"
}
