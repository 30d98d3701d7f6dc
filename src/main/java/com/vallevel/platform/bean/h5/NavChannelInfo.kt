/*
 * Carries group, nav and page ids read from JSON by Gson.
 */
package com.vallevel.platform.bean.h5

import com.google.gson.annotations.SerializedName

data class NavChannelInfo(
        @SerializedName("groupId")
        private val _groupId: String?,
        @SerializedName("navId")
        private val _navId: String?,
        @SerializedName("pageId")
        private val _pageId: String?,
) {
    /**
     * Each getter turns a null id into an empty string.
     */
    val groupId get() = _groupId ?: ""
    val pageId get() = _pageId ?: ""
    val navId get() = _navId ?: ""
}
