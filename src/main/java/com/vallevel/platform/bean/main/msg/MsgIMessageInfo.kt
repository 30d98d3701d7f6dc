/*
 * Latest message content, time and unread count, defaulting to empty text or zero.
 */
package com.vallevel.platform.bean.main.msg

data class MsgIMessageInfo(
        var create_date: Long = 0,
        var message_content: String = "",
        var unread_count: Int = 0
)
