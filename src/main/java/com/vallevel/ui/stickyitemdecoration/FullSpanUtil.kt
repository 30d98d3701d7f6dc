/*
 * Makes items of the pinned-header view type span a full row in grid and staggered-grid lists. For
 * a GridLayoutManager, the existing span lookup is wrapped. For StaggeredGridLayoutManager, each
 * holder is flagged when it attaches. Other layout managers are left unchanged.
 */
package com.vallevel.ui.stickyitemdecoration

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 处理 setFullSpan
 */
object FullSpanUtil {

    fun onAttachedToRecyclerView(
        recyclerView: RecyclerView,
        adapter: RecyclerView.Adapter<*>,
        pinnedHeaderType: Int
    ) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager as GridLayoutManager?
            val spanSizeLookup = gridLayoutManager!!.spanSizeLookup
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == pinnedHeaderType)
                        gridLayoutManager.spanCount
                    else
                        spanSizeLookup.getSpanSize(position)
                }
            }
        }
    }


    fun onViewAttachedToWindow(
        holder: RecyclerView.ViewHolder,
        adapter: RecyclerView.Adapter<*>,
        pinnedHeaderType: Int
    ) {
        val layoutParams = holder.itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            // This is assigned on every attach, not only for headers, so a recycled holder that
            // was once a header loses its full span.
            layoutParams.isFullSpan = adapter.getItemViewType(holder.layoutPosition) == pinnedHeaderType
        }
    }
}
