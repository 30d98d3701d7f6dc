/*
 * Holds one invalid cart item read from JSON. Every field defaults to null, so any key may be
 * absent. The class reports a fixed item type and level through its base class.
 */
package com.vallevel.platform.bean.main.shoppingcart

import com.google.gson.annotations.SerializedName

/**
 * Class: [InvalidProduct]
 * @description 购物车失效商品数据
 */
data class InvalidProduct constructor(
        @SerializedName("id") val id: Long? = null,
        @SerializedName("sale_product_id") val productId: Long? = null,
        @SerializedName("product_itemnumber") val number: String? = null,
        @SerializedName("product_img_url") val imageUrl: String? = null,
        @SerializedName("product_name") val productName: String? = null,
        @SerializedName("remark") val reason: String? = null
) : BaseNormalProductBean() {

    /**
     * The value 8 differs from the 6, 7 and 9 used by the other invalid-product rows.
     */
    override fun getItemType(): Int = 8

    override fun getLevel(): Int = 0
}
