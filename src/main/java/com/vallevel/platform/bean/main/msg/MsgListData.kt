/*
 * Gson wrapper for a "data_list" of message-center entries; msgList returns an empty list instead
 * of null.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.annotations.SerializedName

data class MsgListData(
        @SerializedName("data_list")
        private val _msgList: List<MsgCenter>?
) {
    val msgList: List<MsgCenter>
        get() = _msgList ?: arrayListOf()
}
