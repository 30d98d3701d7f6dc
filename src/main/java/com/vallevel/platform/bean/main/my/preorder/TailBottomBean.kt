/*
 * A list item of fixed type 4 that carries only an integer id.
 */
package com.vallevel.platform.bean.main.my.preorder

import com.chad.library.adapter.base.entity.MultiItemEntity

data class TailBottomBean(var id: Int) : MultiItemEntity {
    override fun getItemType(): Int {
        return 4
    }
}
