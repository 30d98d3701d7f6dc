/*
 * Holds one product line of an order. Gson fills nullable private fields from snake_case keys, and
 * the public getters return non-null values instead: 0, false or an empty string when a value is
 * missing. It acts as a list item of a single type, since getItemType always returns 0.
 */
package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class OrderInfoProduct(@SerializedName("is_return") private val _is_return: Int?,
                            @SerializedName("product_count") private val _product_count: Int?,
                            @SerializedName("product_img_url") private val _product_img_url: String?,
                            @SerializedName("product_itemnumber") private val _product_itemnumber: String?,
                            @SerializedName("product_name") private val _product_name: String?,
                            /* 商品编号 */
                            @SerializedName("sale_product_id") private val _sale_product_id: String?,
                            /* 标签字段 */
                            @SerializedName("tag_color") private val _tag_color: String?,
                            @SerializedName("tag_name") private val _tag_name: String?) : MultiItemEntity {

    /**
     * True only when is_return is exactly 1. Null, 0 or any other number gives false.
     */
    val isReturn get() = _is_return != null && _is_return == 1
    /**
     * A missing product_count reads as 0, so callers never see null.
     */
    val count get() = _product_count ?: 0
    val imageUrl get() = _product_img_url.orEmpty()
    val itemNumber get() = _product_itemnumber.orEmpty()
    val name get() = _product_name.orEmpty()
    val tabColor get() = _tag_color.orEmpty()
    val tagName get() = _tag_name.orEmpty()

    /* item type */
    override fun getItemType(): Int = 0
}
