/*
 * A Kotlin data class keyed only by id, so two top rows with the same id are equal and hash alike.
 */
package com.vallevel.platform.bean.main.my.preorder

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Item type 3 marks this as the top row of a product's block in the tail-money list.
 */
data class TailTopBean(var id: Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return 3
    }
}
