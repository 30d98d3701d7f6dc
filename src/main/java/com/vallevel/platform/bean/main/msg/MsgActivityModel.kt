/*
 * Gson model of one activity message; private nullable backing fields are exposed through getters
 * that fall back to an empty string, or to "{}" for the link, so callers never see null.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class MsgActivityModel(
        var create_date: Long,
        @SerializedName("link_url")
        private val _link_url: JsonObject?,
        @SerializedName("message_content")
        private val _message_content: String?,
        var message_id: Int,
        @SerializedName("message_title")
        private val _message_title: String?,
        @SerializedName("expire_state")
        var expire_state: Int = 0,
        var message_type: Int,
        @SerializedName("message_cover_img") private val
        _message_cover_img: String?
) {
    val message_title: String
        get() = _message_title ?: ""
    val message_content: String
        get() = _message_content ?: ""

    val coverImg: String
        get() = _message_cover_img ?: ""

    /**
     * Turns the link_url JSON object back into text, so a missing link yields "{}", an empty JSON
     * object that still parses.
     */
    val linkParams: String
        get() = _link_url?.toString() ?: "{}"
}
