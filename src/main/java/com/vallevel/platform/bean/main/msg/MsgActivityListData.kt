/*
 * Holds activity messages parsed by Gson from "data_list"; msgList gives an empty list when that
 * key is missing or null.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.annotations.SerializedName

data class MsgActivityListData(
        @SerializedName("data_list")
        private val _msgList: List<MsgActivityModel>?
) {
    val msgList: List<MsgActivityModel>
        get() = _msgList ?: arrayListOf()
}
