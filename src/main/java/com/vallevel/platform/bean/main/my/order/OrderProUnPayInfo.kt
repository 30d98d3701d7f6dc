package com.vallevel.platform.bean.main.my.order

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Pairs a pre-entry flag with two counts, shown as a list item of fixed type 0.
 */
data class OrderProUnPayInfo(val isPreEntry: Boolean, val preOrderCount: Int, val preUnPayCount: Int) : MultiItemEntity {
    override fun getItemType(): Int = 0
}
