/*
 * A list item with no data that reports view type 0, like BuyProductInfo.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class EmptyTop : MultiItemEntity {
    override fun getItemType() = 0
}
