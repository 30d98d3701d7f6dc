/*
 * Provides an empty FrameLayout as a RecyclerView item, created only through createViewHolder.
 * currentFragment records the fragment placed in that item.
 */
package com.vallevel.ui.widgets.recyclerpage

import android.view.View
import androidx.fragment.app.Fragment

class FragmentViewHolder private constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    internal var currentFragment: Fragment? = null
    companion object {
        internal fun createViewHolder(parent: android.view.ViewGroup): FragmentViewHolder {
            var layout = android.widget.FrameLayout(parent.context)
            // MATCH_PARENT in both directions makes each item fill the RecyclerView, one page per
            // item.
            layout.layoutParams = androidx.recyclerview.widget.RecyclerView.LayoutParams(
                androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT,
                androidx.recyclerview.widget.RecyclerView.LayoutParams.MATCH_PARENT
            )
            return FragmentViewHolder(layout)
        }
    }
}
