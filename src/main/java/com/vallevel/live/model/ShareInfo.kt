/*
 * Holds the share details of a live session read from JSON: title, horizontal and vertical covers,
 * anchor name and avatar, product count, share link, id, description and product images.
 */
package com.vallevel.live.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps these
 * defaults for missing keys.
 */
data class ShareInfo(
        @SerializedName("live_title")
        var title: String? = "",
        @SerializedName("live_cover_transverse")
        var picH: String? = "",
        @SerializedName("live_cover_vertical")
        var picV: String? = "",
        @SerializedName("anchor_name")
        var anchorName: String? = "",
        @SerializedName("anchor_head_imgurl")
        var headUrl: String? = "",
        @SerializedName("total_product_count")
        var count: Int = 0,
        @SerializedName("share_link_url")
        var shareLink: String = "",
        @SerializedName("share_id")
        var shareId: String? = "",
        @SerializedName("share_describe")
        var shareDescription: String? = null,
        @SerializedName("product")
        var productList: List<ImageUrl> = listOf()
)
