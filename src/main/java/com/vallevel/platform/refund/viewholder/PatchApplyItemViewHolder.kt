/*
 * Header row that needs no per-position binding: it inflates its own layout from the parent's
 * context and installs its single click handler once, in the constructor.
 */
package com.vallevel.platform.refund.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.refund.NavHelper

/**
 * The one row above the pending after-sales list: a tap opens the return apply screen without an
 * order number, so the products to return are picked across orders.
 */
class PatchApplyItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.tk_item_patch_apply, parent, false)
) {
    init {
        itemView.setOnClickListener {
            NavHelper.navToApplyRefund(it.context, null, null)
        }
    }
}
