/*
 * Icon grid module read from JSON. Nullable raw fields are exposed through non-null getters with
 * fallbacks, and it reports itself to HomeItemType as CELL_ICON.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeIconInfo(
    @SerializedName("background")
    var _background: String?,

    @SerializedName("color")
    var _color: String?,

    @SerializedName("row_number")
    var _rowNumber: Int?,

    @SerializedName("list")
    var _list: List<HomeIcon>?
) : HomeItemType {
    override fun getItemType(): HomeModuleType {
        return HomeModuleType.CELL_ICON
    }

    //行数
    val rowNumber: Int
        get() = _rowNumber ?: 5

    val color: String
        get() = _color ?: "#ffffff"

    val background: String
        get() = _background ?: ""

    /**
     * Each read of a missing list allocates a new empty ArrayList, so callers should not rely on
     * the returned instance being the same.
     */
    val list: List<HomeIcon>
        get() = _list ?: ArrayList()
}
