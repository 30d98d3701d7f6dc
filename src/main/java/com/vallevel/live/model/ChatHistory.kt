/*
 * Holds one Gson-mapped page of chat messages, where total stays -1 until a count is set.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

data class ChatHistory(
    @SerializedName("pageIndex")
    var pageIndex: Int = 0,
    @SerializedName("pageSize")
    var pageSize: Int = 0,
    @SerializedName("total")
    var total: Int = -1,
    @SerializedName("list")
    var messages: List<ChatMessage> = emptyList()
)
