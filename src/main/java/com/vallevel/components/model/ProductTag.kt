package com.vallevel.components.model

import com.google.gson.annotations.SerializedName

/**
 * backgroundColor has no serialized name, so JSON supplies it only under that exact key.
 */
data class ProductTag(
    @SerializedName("tag_text")
    var name: String,
    @SerializedName("tag_color")
    var color: String,
    // Defaults to the text color when not given
    var backgroundColor: String? = color,
)
