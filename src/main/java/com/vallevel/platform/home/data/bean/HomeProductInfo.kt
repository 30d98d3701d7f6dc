/*
 * Describes one product card parsed by Gson, shown as item type 0 in the home list. Getters
 * replace a missing banner tag, price color or tag list with a default.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeProductInfo(
    @SerializedName("banner_tag_text")
    private val _banner_tag_text: String?,
    @SerializedName("product_img_url")
    var product_img_url: String = "",
    @SerializedName("sale_price_min")
    var sale_price_min: String = "",
    @SerializedName("system_tag_type")
    var system_tag_type: Int = 0,
    @SerializedName("sale_product_id")
    var sale_product_id: String = "",
    @SerializedName("product_state")
    private val _product_state: Int = 0,
    @SerializedName("product_name")
    var productName: String = "",
    @SerializedName("product_count")
    var product_count: Int = 0,
    @SerializedName("price_show_color")
    private val _price_show_color: String?,
    @SerializedName("discount_text")
    private val _discount_text: String?,
    @SerializedName("tag_list")
    private val _tagList: List<ProductTagInfo>?
) : HomeItemEntity {


    val bannerTag: String
        get() = _banner_tag_text ?: ""

    val priceColor: String
        get() = _price_show_color ?: "#ffffff"

    val tagList: List<ProductTagInfo>
        get() = _tagList ?: emptyList()


    /**
     * Only product_state 1 marks the product as sold out; 0 or any other value means it is still
     * on sale.
     */
    val isSaleOut: Boolean
        get() = _product_state == 1

    /**
     * Type 0 tells product cards apart from the view-more entry, which returns 1.
     */
    override fun getItemType(): Int = 0
}
