/*
 * Wraps a Gson-mapped message whose body is kept as Any and read back by parsing its toString()
 * result as JSON. Each getter first compares msgType with a MessageType value and returns an empty
 * string for any other type. A parse failure is logged and also yields an empty string, so callers
 * never see an exception. buildMessageJson goes the other way, building the outgoing message text
 * from a type and a body.
 */
package com.vallevel.live.model

import android.util.Log
import com.google.gson.annotations.SerializedName
import com.dorletec.encode.json.JsonUtil
import org.json.JSONException
import org.json.JSONObject

data class CustomMessage(
    @SerializedName("msgContent")
    var c: Any? = Any(),
    @SerializedName("msgType")
    var type: Int = 0
) {
    /**
     * 获取消息主体内容（实质为：调用toString返回的字符串）
     * @return json 字符串
     */
    fun getContent(): String {
        // A null body becomes "{}", so the getters parse an empty object and optString returns an
        // empty string.
        return c?.toString() ?: "{}"
    }
    /**
     * 获取 普通消息中的“发送人”
     * @return 数据中的登录名 或 空字符串
     */
    fun getSenderName(): String {
        if (type != MessageType.NORMAL.value) {
            return ""
        }
        return try {
            JSONObject(getContent()).optString("login_name") ?: ""
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
            ""
        }
    }
    /**
     * 获取 公告消息中的“公告”
     * @return 数据中的公告内容 或 空字符串
     */
    fun getAnnouncement(): String {
        if (type != MessageType.ANNOUNCEMENT.value) {
            return ""
        }
        return try {
            JSONObject(getContent()).optString("content") ?: ""
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
            ""
        }
    }
    /**
     * 获取 普通消息中的消息文本
     * @return 数据中的消息文本 或 空字符串
     */
    fun getMessageContent(): String {
        if (type != MessageType.NORMAL.value) {
            return ""
        }
        return try {
            JSONObject(getContent()).optString("msg") ?: ""
        } catch (e: JSONException) {
            Log.e(TAG, e.toString())
            ""
        }
    }

    companion object {
        private const val TAG = "CustomMessage"
        /**
         * The body is encoded on its own first, so msgContent holds a JSON string inside the outer
         * JSON rather than a nested object.
         */
        fun buildMessageJson(type: Int, content: Any): String {
            val map = mapOf(
                "msgType" to type,
                "msgContent" to JsonUtil.encode(content)
            )
            return JsonUtil.encode(map)
        }
    }
}
