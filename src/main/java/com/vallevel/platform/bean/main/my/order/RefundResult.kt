package com.vallevel.platform.bean.main.my.order

import com.google.gson.annotations.SerializedName

/**
 * Maps return_type and return_number from JSON, defaulting to 0 and an empty string.
 */
data class RefundResult(@SerializedName("return_type") var type: Int = 0, @SerializedName("return_number") var number: String = "")
