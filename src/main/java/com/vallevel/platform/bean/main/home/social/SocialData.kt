/*
 * Binds the serialized control_code and the banner data, and exposes the code without nulls.
 */
package com.vallevel.platform.bean.main.home.social

import com.google.gson.annotations.SerializedName

data class SocialData(@SerializedName("control_code") private val _control_code: String?,
                      val control_data: SocialBannerData) {
    /**
     * A null control_code reads as an empty string.
     */
    val controlCode: String get() = _control_code ?: ""
}
