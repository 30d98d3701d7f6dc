/*
 * One parameter-table cell: span, text and background colour, read by Gson.
 */
package com.vallevel.platform.module.productdatails

import com.google.gson.annotations.SerializedName

data class ParamCell(
    val size: Int = 1,
    val data: String? = null,
    @SerializedName("bg_color") val bgColor: String? = "#FFFFFF"
) {
    /**
     * A null data value prints as empty text.
     */
    override fun toString(): String {
        return data ?: ""
    }
}
