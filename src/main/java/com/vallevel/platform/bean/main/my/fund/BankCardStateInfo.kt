package com.vallevel.platform.bean.main.my.fund

import com.google.gson.annotations.SerializedName

/**
 * 银行卡状态信息
 */
data class BankCardStateInfo(var bind_type: Int = 0, @SerializedName("bind_state_text")
var bindStateText: String = "");
