/*
 * Wraps the product_list array of HomeProductInfo items. getList returns a new empty list when the
 * key is missing or null.
 */
package com.vallevel.platform.bean.main.shop

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.home.data.bean.HomeProductInfo

/**
 * 商铺商品列表
 */
data class ShopListInfo constructor(@SerializedName("product_list") private var _list: List<HomeProductInfo>?) {
    fun getList(): List<HomeProductInfo> {
        return _list ?: ArrayList<HomeProductInfo>()
    }
}
