/*
 * Gson model of one logistics message; the content and link getters replace null with "" and "{}"
 * respectively.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MsgLogisticsModel(
        @SerializedName("link_url")
        private val _link_url: JsonObject?,
        var create_date: Long,
        @SerializedName("message_content")
        private val _message_content: String?,
        var message_id: Int,
        var message_title: String,
        var message_type: Int
) {
    val message_content: String
        get() = _message_content ?: ""

    /**
     * A null link yields "{}", so the result still reads as a JSON object.
     */
    val linkParams: String
        get() = _link_url?.toString() ?: "{}"
}
