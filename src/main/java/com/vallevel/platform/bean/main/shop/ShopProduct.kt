/*
 * Holds one product from a shop's product_list, keeping the price, image URL and id all as
 * strings. Every getter returns an empty string in place of null.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName

/**
 * 商品信息
 */
data class ShopProduct constructor(
        @SerializedName("sale_price_min") private var _sale_price_min: String?,
        @SerializedName("product_img_url") private var _product_img_url: String?,
        @SerializedName("sale_product_id") private var _sale_product_id: String?) {
    fun getSalePriceMin(): String {
        return _sale_price_min ?: ""
    }

    fun getProductImgUrl(): String {
        return _product_img_url ?: ""
    }

    fun getSaleProductId(): String {
        return _sale_product_id ?: ""
    }
}
