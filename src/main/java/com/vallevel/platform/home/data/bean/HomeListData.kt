/*
 * Wraps the JSON product_list array of HomeProductInfo entries, with an empty list as the default.
 */
package com.vallevel.platform.home.data.bean

import com.google.gson.annotations.SerializedName

class HomeListData(
    @SerializedName("product_list")
    var list: List<HomeProductInfo> = ArrayList()
)
