/*
 * Describes one product entry parsed by Gson from a component's JSON, mapping snake_case server
 * keys onto property names through SerializedName annotations.
 */
package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * Every property except followCount has a default, so Kotlin generates no no-argument constructor;
 * defaults such as rowNumber -1 therefore come only from Kotlin callers, not necessarily from Gson
 * parsing, where an absent key can leave a field at zero or null.
 */
data class ComponentProduct(
        @SerializedName("sale_product_id")
        var id: String? = null,
        @SerializedName("product_itemnumber")
        var itemNumber: String? = null,
        @SerializedName("row_number")
        var rowNumber: Int = -1,
        @SerializedName("product_name")
        var name: String? = null,
        @SerializedName("product_state")
        var state: Int = 0,
        @SerializedName("banner_tag_text")
        var bannerText: String? = null,
        @SerializedName("discount_text")
        var saleTitle: String? = null,
        @SerializedName("product_img_url")
        var mainImage: String? = null,
        @SerializedName("sale_price_min")
        var salePrice: String? = null,
        @SerializedName("old_price_min")
        var price: String? = null,
        @SerializedName("product_count")
        var count: Int = 0,
        @SerializedName("follow_count")
        var followCount: Int?,
        @SerializedName("show_tag_title")
        var title: String? = null,
        @SerializedName("system_tag_type")
        var systemTagType: Int = 0,
        @SerializedName("show_tag_content")
        var content: String? = null,
        @SerializedName("is_subscription")
        var subscribed: Int = 0,
        
        @SerializedName("ranking_mark")
        var showRank: Int? = null,

        @SerializedName("tag_list")
        var tags: List<ProductTag>? = null) {

}
