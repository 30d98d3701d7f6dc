/*
 * Gson fills one product's ids, item number, image URL, name and "remark" text, each nullable,
 * while the class gives BaseReserveProductBean a fixed item type and level.
 */
package com.vallevel.platform.bean.main.shoppingcart

import com.google.gson.annotations.SerializedName

data class PreCartInvalidProduct(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("sale_product_id")
        val productId: Long? = null,
        @SerializedName("product_itemnumber")
        val number: String? = null,
        @SerializedName("product_img_url")
        val imageUrl: String? = null,
        @SerializedName("product_name")
        val productName: String? = null,
        @SerializedName("remark")
        val reason: String? = null
) : BaseReserveProductBean() {

    /**
     * Type 8 differs from the 6, 7 and 9 returned by the header, first and last classes.
     */
    override fun getItemType(): Int = 8

    override fun getLevel(): Int = 0
}
