/*
 * Generic holder wrapping a list, defaulting to an empty ArrayList.
 */
package com.vallevel.platform.bean.list

data class ListBean<T>(
    var list: List<T> = ArrayList()
)
