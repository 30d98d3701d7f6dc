/*
 * A list item with no data that always reports view type 1.
 */
package com.vallevel.platform.v2.repo.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class EmptyBottom : MultiItemEntity {
    override fun getItemType() = 1
}
