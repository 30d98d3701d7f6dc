/*
 * Holds a view-more entry's text and link, reported as item type 1.
 */
package com.vallevel.platform.home.data.bean

/**
 * 查看更多item
 */
data class HomeProductMore(
    var moreText: String,
    var moreLink: String
) : HomeItemEntity {

    override fun getItemType(): Int = 1
}
