/*
 * Generic home module record that pairs the server fields with a typed localData payload and a
 * module type, which serves as its list item type.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class HomeViewInfo<T>(
    @SerializedName("control_sort")var control_sort:Int = 0,
    @SerializedName("page_control_id")var controlId: Long = 0L,//模块id
    @SerializedName("load_type")var loadType:Int = 0,
    @SerializedName("control_code")var type: String = "",//模块类型
    @SerializedName("control_data")var data: JsonElement? = null, //模块数据
    var localData: T? = null,
    var homeItemType: HomeModuleType? = null
): HomeItemType {
    /**
     * When homeItemType is unset, the item is reported as BANNER.
     */
    override fun getItemType(): HomeModuleType = homeItemType?:HomeModuleType.BANNER
}
