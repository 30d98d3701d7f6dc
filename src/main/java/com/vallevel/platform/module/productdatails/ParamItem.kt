/*
 * Name/value pair read by Gson from param_name and param_value keys.
 */
package com.vallevel.platform.module.productdatails

import com.google.gson.annotations.SerializedName

internal data class ParamItem(
    @SerializedName("param_name") val name: String? = null,
    @SerializedName("param_value") val value: String? = null
)
