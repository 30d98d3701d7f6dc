/*
 * Wraps the Gson-parsed "data_list" of logistics messages; msgList substitutes an empty list when
 * the key is absent or null.
 */
package com.vallevel.platform.bean.main.msg

import com.google.gson.annotations.SerializedName

data class MsgLogisticsListData(
        @SerializedName("data_list")
        private val _msgList: List<MsgLogisticsModel>?
) {
    val msgList: List<MsgLogisticsModel>
        get() = _msgList ?: arrayListOf()
}
