/*
 * Adds spacing around product list items according to the RecyclerView's layout manager. Grid and
 * staggered grid layouts get two-column gutters, and linear lists get a 1dp top gap. Each grid or
 * staggered item gets a 10dp top offset, a 10dp outer side and a 4dp inner side, so the gap
 * between two columns totals 8dp.
 */
package com.vallevel.platform.adapter.main.productlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.ConvertUtils

class ProductItemDecoration : RecyclerView.ItemDecoration() {
    companion object {
        /**
         * Converted to pixels once, when the companion object is initialized.
         */
        private val SPACE_SIZE = ConvertUtils.dp2px(10f)
        private val HALF_SPACE_SIZE = ConvertUtils.dp2px(4f)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when {
            // Grid is checked before the linear case because GridLayoutManager extends
            // LinearLayoutManager. In the other order, grid items would get only the 1dp linear
            // offset.
            parent.layoutManager is GridLayoutManager -> when {
                // The parity of the adapter position picks the side, which matches a two-column
                // grid. Position 4 is even, so it gets left 10dp and right 4dp. Position 3 gets
                // left 4dp and right 10dp. The first-row branches set the same values as the
                // others.
                parent.getChildAdapterPosition(view) % 2 == 0 -> {
                    when {
                        parent.getChildAdapterPosition(view) != 0 -> {
                            outRect.top = SPACE_SIZE
                            outRect.left = SPACE_SIZE
                            outRect.right = HALF_SPACE_SIZE
                        }
                        else -> {
                            outRect.top = SPACE_SIZE
                            outRect.left = SPACE_SIZE
                            outRect.right = HALF_SPACE_SIZE
                        }
                    }
                }
                else -> when {
                    parent.getChildAdapterPosition(view) != 1 -> {
                        outRect.top = SPACE_SIZE
                        outRect.left = HALF_SPACE_SIZE
                        outRect.right = SPACE_SIZE
                    }
                    else -> {
                        outRect.top = SPACE_SIZE
                        outRect.left = HALF_SPACE_SIZE
                        outRect.right = SPACE_SIZE
                    }
                }
            }
            parent.layoutManager is StaggeredGridLayoutManager -> {
                // Staggered items can land in either column whatever their position, so the span
                // index from the layout params picks the side.
                val params = view.layoutParams as StaggeredGridLayoutManager.LayoutParams

                outRect.top = SPACE_SIZE
                if (params.spanIndex % 2 == 0) {
                    outRect.left = SPACE_SIZE
                    outRect.right = HALF_SPACE_SIZE
                } else {
                    outRect.left = HALF_SPACE_SIZE
                    outRect.right = SPACE_SIZE
                }
            }
            parent.layoutManager is LinearLayoutManager -> {
                outRect.top = ConvertUtils.dp2px(1f)
            }
        }
    }
}
