/*
 * Holds a shop's details as Gson maps them from JSON keys into nullable private fields. Every
 * public getter swaps a missing value for a default, so callers never receive null.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName

/**
 * 商铺详情
 */
data class ProductDetailShopInfo constructor(@SerializedName("background_img") private var _background_img: String?,
                                             @SerializedName("mall_id") private var _mall_id: Long?,
                                             @SerializedName("mall_logo") private var _mall_logo: String?,
                                             @SerializedName("mall_name") private var _mall_name: String?,
                                             @SerializedName("product_list") private var _product_list: List<ShopProduct>?,
                                             @SerializedName("tag_text") private var _tag_text: String?) {
    /**
     * A missing mall_id yields 1 rather than null.
     */
    fun getMallId(): Long {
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

    fun getTagText(): String {
        return _tag_text ?: ""
    }

    /**
     * An absent product_list gives a new empty ArrayList on each call, so two calls never share
     * one list.
     */
    fun getProductList(): List<ShopProduct> {
        return _product_list ?: ArrayList<ShopProduct>()
    }
}
