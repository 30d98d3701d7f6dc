package com.vallevel.platform.adapter.main.cart.databindstrategy

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Fallback strategy for view types without a dedicated strategy; binds nothing.
 */
class DefaultBindingStrategy:BindingStrategy {
    /**
     * Leaves the holder untouched, so views keep whatever state they already had.
     */
    override fun bindData(holder: BaseViewHolder, data: MultiItemEntity) {

    }
}
