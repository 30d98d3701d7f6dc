/*
 * Gson-mapped pair of nullable link parameters and web URL, both settable after parsing.
 */
package com.vallevel.platform.bean.h5

import com.google.gson.annotations.SerializedName
import com.vallevel.platform.bean.main.my.LinkParams

data class CustomBarWebInfo(
@SerializedName("linkParams")
var linkParams: LinkParams?,
@SerializedName("webUrl")
var webUrl: String?)
