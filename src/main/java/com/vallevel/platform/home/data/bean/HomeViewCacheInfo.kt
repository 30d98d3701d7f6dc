/*
 * Gson-mapped home control record holding sort order, control id, load type and control_code, with
 * control_data kept as an untyped JsonObject rather than a parsed model.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class HomeViewCacheInfo(
    @SerializedName("control_sort")var control_sort:Int = 0,
    @SerializedName("page_control_id")var controlId: Long = 0L,
    @SerializedName("load_type")var loadType:Int = 0,
    @SerializedName("control_code")var type:String = "",
    @SerializedName("control_data")var data: JsonObject = JsonObject(),
    var localData: JsonObject? = JsonObject()
)
