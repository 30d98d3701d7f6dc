/*
 * Pairs a status code, default 200, with multi-type list items.
 */
package com.vallevel.platform.bean.confirmorder

import com.chad.library.adapter.base.entity.MultiItemEntity

data class ConfirmInitData(
    val code: Int = 200,
    val dataList: List<MultiItemEntity> = arrayListOf(),
)
