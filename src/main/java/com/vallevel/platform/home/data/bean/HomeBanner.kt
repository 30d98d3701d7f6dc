/*
 * Gson-mapped banner module that always reports the BANNER item type; its getters return an empty
 * string or list when background or list is null.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeBanner(
    @SerializedName("background")
    private val _background: String?,

    @SerializedName("list")
    private val _bannerData: List<BannerData>? = ArrayList()
) : HomeItemType {
    override fun getItemType(): HomeModuleType {
        return HomeModuleType.BANNER
    }

    fun getBannerBg(): String {
        return _background ?:""
    }

    fun getBannerData(): List<BannerData> {
        return _bannerData ?: ArrayList<BannerData>()
    }
}
