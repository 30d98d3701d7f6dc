/*
 * Gson-mapped advertisement block with images, an optional style and integer margin and padding
 * flags. Nullable backing fields are read through getters that return 0 or an empty list when the
 * field is missing.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeADList(
        @SerializedName("list")
        private val _list: MutableList<HomeADImage>?,
        @SerializedName("control_style")
        var style: ControlStyle?,
        @SerializedName("is_margin")
        private val _is_margin: Int?,
        @SerializedName("is_padding")
        private val _is_padding: Int?
) {
    val is_margin: Int
        get() = _is_margin ?: 0

    val is_padding: Int
        get() = _is_padding ?: 0

    /**
     * When _list is null, each read returns a new empty list, so anything added to it is lost.
     */
    val list: MutableList<HomeADImage>
        get() = _list ?: mutableListOf()

}
