package com.vallevel.platform.bean.main.my.fund

import com.google.gson.annotations.SerializedName

/**
 *鉴权结果银行卡信息
 */
data class AuthResultBankCardInfo(
    @SerializedName("mobile_number")
    var mobileNumber: String = "", //银行预留手机号

    @SerializedName("bind_type")
    var bindType: Int = 1,//绑卡类型

    var bankCode: String = "", //银行卡行号

    var userCompanyUscc: String = "",

    var bankCard: String = ""//银行卡号

);
