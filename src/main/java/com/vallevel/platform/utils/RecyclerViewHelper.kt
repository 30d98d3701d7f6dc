/*
 * Installs a vertical or horizontal list, a vertical grid or a vertical staggered grid layout
 * manager on a RecyclerView, and jumps a list or staggered grid back to its first item. Each setup
 * call replaces whatever layout manager the view already had, so the scroll helper acts on
 * whichever manager was installed last.
 */
package com.vallevel.platform.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * RecyclerView工具类
 */
class RecyclerViewHelper {
    companion object {
        /**
         * 初始化线性布局
         *
         * @param mContext
         * @param orientation   0 纵向，1 横向
         * @param mRecyclerView
         */
        @JvmStatic
        fun initLinerLayout(mContext: Context?, orientation: Int, mRecyclerView: RecyclerView) {
            val manager = LinearLayoutManager(mContext)
            // Any orientation value other than 0 or 1 keeps the manager's default, which is
            // vertical.
            if (orientation == 0) {
                manager.orientation = RecyclerView.VERTICAL
            } else if (orientation == 1) {
                manager.orientation = RecyclerView.HORIZONTAL
            }
            mRecyclerView.layoutManager = manager
        }

        /**
         * 初始化纵向网格布局
         *
         * @param mContext
         * @param mRecyclerView
         * @param spanCount     列数
         */
        @JvmStatic
        fun initGridLayout(mContext: Context?, mRecyclerView: RecyclerView, spanCount: Int) {
            // GridLayoutManager rejects a span count below 1, so spanCount must be at least 1.
            val manager = GridLayoutManager(mContext, spanCount)
            manager.orientation = RecyclerView.VERTICAL
            mRecyclerView.layoutManager = manager
        }

        /**
         * 纵向瀑布流布局
         *
         * @param mRecyclerView
         * @param spanCount     列数
         */
        @JvmStatic
        fun setStaggeredGridLayout(mRecyclerView: RecyclerView, spanCount: Int) {
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
            mRecyclerView.layoutManager = staggeredGridLayoutManager
        }

        /**
         * RecyclerView滚动到首部
         *
         * @param recyclerView RecyclerView
         */
        @JvmStatic
        fun recycleScrollToTop(recyclerView: RecyclerView?) {
            // When recyclerView is null, every step here does nothing.
            recyclerView?.stopNestedScroll()
            val layoutManager = recyclerView?.layoutManager
            if (null != layoutManager) {
                // GridLayoutManager extends LinearLayoutManager, so grids set up by initGridLayout
                // also take this branch.
                if (layoutManager is LinearLayoutManager) {
                    // Offset 0 places item 0 flush with the top edge, and clearing stackFromEnd
                    // keeps the list from anchoring its content to the bottom again.
                    layoutManager.scrollToPositionWithOffset(0, 0)
                    layoutManager.stackFromEnd = false
                } else if (layoutManager is StaggeredGridLayoutManager) {
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
        }
    }
}
