/*
 * Holds a base URL and a mutable map of string parameters.
 */
package com.vallevel.platform.bean.h5

import java.util.HashMap

data class UrlEntity(
        var baseUrl: String = "",
        var params: MutableMap<String, String> = HashMap()
)
