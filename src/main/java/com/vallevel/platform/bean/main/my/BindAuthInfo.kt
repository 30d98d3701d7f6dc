/*
 * Holds company name, ID card and manager name read from snake_case JSON keys.
 */
package com.vallevel.platform.bean.main.my

import com.google.gson.annotations.SerializedName

/**
 * localAuthType has no SerializedName, so Gson matches it by its own name; it defaults to 1.
 */
data class BindAuthInfo(
    @SerializedName("user_company_name") var userCompanyName: String,
    @SerializedName("user_id_card") var userIdCard : String,
    @SerializedName("user_manage_name") var userManageName: String,
    var localAuthType : Int = 1
)
