/*
 * Gson-mapped banner entry. A missing img_url is read back as an empty string, and link stays raw
 * JSON.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class BannerData(
        @SerializedName("img_url")
        private val _bannerImgUrl: String?,
        var link: JsonObject?
) {
    val bannerImgUrl: String
        get() = _bannerImgUrl ?: ""
}
