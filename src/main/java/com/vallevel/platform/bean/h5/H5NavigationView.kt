/*
 * Describes a navigation bar's title and colours, with a Gson-mapped flag deciding whether it
 * shows.
 */
package com.vallevel.platform.bean.h5

import com.google.gson.annotations.SerializedName

data class H5NavigationView(
    var title: String,
    var color: String,
    var background: String,
    @SerializedName("nativeNavigation")
    private var nativeNavigation: Int?
) {
    /**
     * Shows when the flag is null or 1; 0 hides it.
     */
    fun isShowNavigation() :Boolean{
        return nativeNavigation == null || (nativeNavigation != null &&  nativeNavigation == 1)
    }

}
