/*
 * Contract for filling a view holder's views from one item of a multi-type list.
 */
package com.vallevel.platform.adapter.main.cart.databindstrategy

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

interface BindingStrategy {

    fun bindData(holder:BaseViewHolder,data:MultiItemEntity)
}
