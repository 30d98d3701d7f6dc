package com.vallevel.platform.module.confirmorder.ui.adapter

import androidx.fragment.app.FragmentActivity
import com.dorletec.util.android.ContextHelper
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder

/**
 * The activity a carrier-dialog row lives in, as WarehouseProductListAdapter reads it
 * (activityHost); the same lookup as ViewModelProviderViewHolder.getActivityHost().
 */
val ViewModelProviderViewHolder.activityHost: FragmentActivity
    get() = ContextHelper(itemView.context).findFragmentActivityContext()
        ?: throw IllegalStateException("Invalid activity host")
