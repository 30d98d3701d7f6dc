/*
 * Pairs a position index with a mutable list of product entries.
 */
package com.vallevel.platform.home.data.bean

data class HomeProductInfoIndex(
    var index: Int,
    var list: MutableList<HomeProductInfo> = ArrayList()
)
