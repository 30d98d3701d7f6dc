/*
 * Adapts a list fixed at construction to a RecyclerView. When showEmptyView is set, an empty list
 * is shown as a single placeholder row. getItemCount, getItemViewType and onBindViewHolder all
 * branch on whether the list is empty. The placeholder gets view type -1 and is bound with null;
 * real rows use itemViewType and their own element.
 */
package com.vallevel.platform.v2.ui.common

import android.view.ViewGroup

abstract class FixedItemsRVAdapter<M>(dataList: List<M>, private val showEmptyView: Boolean = true) :
    RecyclerViewAdapter<M, VH<M>>() {

    companion object {
        /**
         * Subclass item view types must not be -1, or their rows would get the empty holder.
         */
        private const val VIEW_TYPE_EMPTY = -1
    }

    private val dataList = dataList


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH<M> {
        return when (viewType) {
            VIEW_TYPE_EMPTY -> onCreateEmptyViewHolder(parent)
            else -> onCreateItemViewHolder(parent, viewType)
        }

    }

    open fun onCreateEmptyViewHolder(parent: ViewGroup): EmptyVH<M> {
        return EmptyVH<M>(parent)
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): VH<M>

    final override fun getItemCount(): Int {
        // For example, an empty list gives 1 row when showEmptyView is true and 0 when it is
        // false, and 5 items give 5 rows.
        return if (dataList.size == 0 && showEmptyView)
            1 else
            dataList.size
    }

    final override fun onBindViewHolder(holder: VH<M>, position: Int) {
        if (dataList.isEmpty()) {
            if (holder.itemViewType == VIEW_TYPE_EMPTY) {
                holder.bindData(null)
                return
            }
        }
        // Positions map directly to list indices, because no placeholder row exists when the list
        // is non-empty.
        holder.bindData(dataList[position])
    }

    final override fun getItemViewType(position: Int): Int {
        return if (dataList.isEmpty()) {
            VIEW_TYPE_EMPTY
        } else {
            itemViewType(position)
        }
    }

    open fun itemViewType(position: Int): Int {
        return 1
    }
}
