/*
 * Holds a page control id, a sort value and an optional code.
 */
package com.vallevel.platform.home.data.bean

data class HomeDetailParam(var page_control_id: Long, var control_sort :Int, var code : String?=null)
