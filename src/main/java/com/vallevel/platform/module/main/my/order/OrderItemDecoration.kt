/*
 * Spaces order list rows with one gap size, converted from dp to pixels once, when the decoration
 * is created.
 */
package com.vallevel.platform.module.main.my.order

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils

/**
 * 订单列表的间隔：每一行下方留出 10dp，第一行上方也留出 10dp。
 */
class OrderItemDecoration : RecyclerView.ItemDecoration() {

    private val space = ConvertUtils.dp2px(10f)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition returns NO_POSITION (-1) for a view that is being removed, so
        // such a view gets no top gap.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
        outRect.bottom = space
    }
}
