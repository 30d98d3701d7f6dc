/*
 * Gives every row the same left, right and top offset, and adds a bottom offset to the final
 * adapter position only.
 */
package com.vallevel.platform.module.confirmorder

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * Spacing of the confirm-order list (address card, one card per stationed user, totals): 10dp at
 * the sides and above each card, and 10dp under the last one so it clears the bottom bar.
 */
class StepRecyclerItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Converted to pixels once, when the decoration is created.
     */
    private val space = ConvertUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = space
        outRect.right = space
        outRect.top = space
        // A view being removed reports NO_POSITION (-1); with itemCount 0 that would equal
        // itemCount - 1 without the first check.
        if (position != RecyclerView.NO_POSITION && position == state.itemCount - 1) {
            outRect.bottom = space
        }
    }
}
