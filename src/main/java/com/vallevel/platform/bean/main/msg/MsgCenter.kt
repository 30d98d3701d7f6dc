/*
 * One message-center entry for a message type, holding its latest title, content, icon and unread
 * count as Gson fills them.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.annotations.SerializedName

data class MsgCenter(
        @SerializedName("create_date")
        var create_date: Long?,
        var message_content: String,
        var message_icon: String,
        var message_title: String,
        var message_type: Int,
        var unread_count: Int
) {
    /**
     * A null create_date reads as 0.
     */
    val createDate: Long
        get() = create_date ?: 0
}
