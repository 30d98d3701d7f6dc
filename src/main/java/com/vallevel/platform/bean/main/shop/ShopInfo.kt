/*
 * Maps the same shop keys as ProductDetailShopInfo, without the product list and tag text, and
 * reads mall_id as Int. Each getter replaces an absent value with a default.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName

/**
 * 商铺详情
 */
data class ShopInfo constructor(@SerializedName("background_img") private val _background_img: String?,
                                @SerializedName("mall_id") private val _mall_id: Int?,
                                @SerializedName("mall_logo") private val _mall_logo: String?,
                                @SerializedName("mall_name") private val _mall_name: String?) {
    /**
     * Falls back to 1 when mall_id is missing. The declared result type is Any.
     */
    fun getMallId(): Any {
        return _mall_id ?: 1L
    }

    fun getMallName(): String {
        return _mall_name ?: ""
    }

    fun getMallLogo(): String {
        return _mall_logo ?: ""
    }

    fun getBackgroundImg(): String {
        return _background_img ?: ""
    }
}
