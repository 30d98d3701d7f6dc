/*
 * Supplies a RecyclerView with exactly one row, a PatchApplyItemViewHolder built from the parent,
 * and binds no data to it.
 */
package com.vallevel.platform.refund.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.refund.viewholder.PatchApplyItemViewHolder

class PatchApplyAdapter : RecyclerView.Adapter<PatchApplyItemViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PatchApplyItemViewHolder {
        return PatchApplyItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // Fixed at one, so binding only ever sees position 0.
        return 1
    }

    override fun onBindViewHolder(holder: PatchApplyItemViewHolder, position: Int) {

    }

}
