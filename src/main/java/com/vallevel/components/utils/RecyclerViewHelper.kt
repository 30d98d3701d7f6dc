/*
 * Finds the ViewHolder at the first visible, or first completely visible, adapter position of a
 * RecyclerView.
 */
package com.vallevel.components.utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewHelper(
        private val recyclerView: RecyclerView,
) {
    fun findFirstVisibleViewHolder(): RecyclerView.ViewHolder? {
        // Yields null when the layout manager is not a LinearLayoutManager (subclasses such as
        // GridLayoutManager qualify), or when no attached holder has that position.
        return (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val index = layoutManager.findFirstVisibleItemPosition()
            recyclerView.findViewHolderForAdapterPosition(index)
        }
    }

    fun findFirstCompletelyVisibleViewHolder(): RecyclerView.ViewHolder? {
        return (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
            recyclerView.findViewHolderForAdapterPosition(index)
        }
    }
}
