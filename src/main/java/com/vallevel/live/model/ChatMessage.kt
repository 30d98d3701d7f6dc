/*
 * Holds one Gson-mapped chat line, whose loginName defaults to empty but whose text defaults to
 * null.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class ChatMessage(
    @SerializedName("login_name")
    val loginName: String? = "",
    @SerializedName("msg")
    val messageText: String? = null
)
