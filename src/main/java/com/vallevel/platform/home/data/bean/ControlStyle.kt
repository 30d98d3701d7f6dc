/*
 * Layout style values. Each has a default, so a no-argument instance has zero margin and padding,
 * an empty weight and a height of "0".
 */
package com.vallevel.platform.home.data.bean

data class ControlStyle(
        var margin: Int = 0,
        var padding: Int = 0,
        var weight: String = "",
        var height: String = "0"
)
