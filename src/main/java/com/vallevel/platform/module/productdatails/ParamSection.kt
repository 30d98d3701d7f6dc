/*
 * Titled group of cells with a column count from the col_count key.
 */
package com.vallevel.platform.module.productdatails

import com.google.gson.annotations.SerializedName

data class ParamSection(
    val title: String? = null,
    @SerializedName("col_count") val colCount: Int = 0,
    val cells: List<ParamCell>? = null
)
