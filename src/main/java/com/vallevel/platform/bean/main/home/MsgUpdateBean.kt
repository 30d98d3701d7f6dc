package com.vallevel.platform.bean.main.home

import com.google.gson.annotations.SerializedName

/**
 * The system notice (/message/sys/update) that the home tab scrolls across its top; an empty
 * context means there is no notice.
 */
data class MsgUpdateBean(
    @SerializedName("context")
    var context: String? = null
)
