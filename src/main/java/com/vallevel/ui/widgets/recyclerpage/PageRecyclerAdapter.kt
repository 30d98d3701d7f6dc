/*
 * Base adapter whose subclasses may supply page titles; by default there are none.
 */
package com.vallevel.ui.widgets.recyclerpage

/**
 * 轮播图数据指引
 */
abstract class PageRecyclerAdapter<VH: androidx.recyclerview.widget.RecyclerView.ViewHolder>: androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {
    open fun getPageTitle(position: Int): CharSequence? {
        return null
    }
}
