/*
 * Shortage row for a multi-type list, holding a LackType that defaults to NULL.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 缺货信息实体类
 */
data class ConfirmLackInfo(
    var lackType: LackType = LackType.NULL,
) : MultiItemEntity {
    // 缺货信息的列表条目类型
    override fun getItemType(): Int {
        return 11
    }
}
