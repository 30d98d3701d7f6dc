/*
 * Shows component products in a two-column grid whose root view is a RecyclerView built in code.
 * The adapter is kept in mAdapter so the span lookup can read its item count. Product rows take
 * one column, and other positions, such as the top placeholder, take the full width. A horizontal
 * padding of 5 dp is converted to pixels once and cached in the companion for all instances.
 */
package com.vallevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.MultiColumnProductListAdapter
import com.dorletec.util.android.DisplayUtil

class MultiColumnProductListFragment : CustomComponentProductListFragment() {

    private var mAdapter: MultiColumnProductListAdapter? = null

    override val recyclerView: RecyclerView get() {
        return view as RecyclerView
    }

    override fun createProductListAdapter(): CustomComponentProductListAdapter {
        return MultiColumnProductListAdapter().also {
            // Kept so getSpanSize can read itemCount; until this runs the count is treated as 0,
            // which makes every position full width.
            mAdapter = it
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Zero means the padding is not yet computed; the pixel value is then reused by later
        // instances for the rest of the process.
        if (sHorizontalPadding == 0) {
            sHorizontalPadding = DisplayUtil.dp2pixel(requireContext(), 5F)
        }
        view.overScrollMode = View.OVER_SCROLL_NEVER
        view.setPadding(sHorizontalPadding, 0, sHorizontalPadding, 0)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val itemCount = mAdapter?.itemCount ?: 0
                    // when show top ph and has 3 items -> [ph, data, data, data]
                    // showTopPh && pos  = 1,2,3 | !showTopPh && pos = 0,1,2
                    if (showTopPlaceHolder && position > 0 && position <= itemCount
                        || !showTopPlaceHolder && position < itemCount) {
                        return 1
                    } else {
                        // Positions outside the data range, including the top placeholder at 0,
                        // span both columns.
                        return 2
                    }
                }
            }
        }
    }

    companion object {
        private var sHorizontalPadding = 0
    }
}
