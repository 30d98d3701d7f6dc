/*
 * Holds a JSON list of HomeViewInfo entries of any payload type, with an empty list as the
 * default.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

data class HomeListInfo(
    @SerializedName("list")
    var list: List<HomeViewInfo<*>> = ArrayList()
)
