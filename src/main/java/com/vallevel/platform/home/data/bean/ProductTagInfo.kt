/*
 * Wraps a product tag's text and colour so callers always read non-null strings.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

/**
 * 商品标签
 */
data class ProductTagInfo(
    @SerializedName("tag_text")
    private val _tagText: String?,
    @SerializedName("tag_color")
    private val _tagColor: String?
) {
    /**
     * Null or missing text becomes an empty string.
     */
    val tagText: String get() = _tagText ?: ""
    /**
     * Null or missing colour falls back to white.
     */
    val tagColor: String get() = _tagColor ?: "#ffffff"
}
