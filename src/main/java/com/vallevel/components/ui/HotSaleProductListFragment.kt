/*
 * Only the parts the base list fragment leaves open are supplied here: the root view, the layout
 * manager and the adapter, which is a HotSaleProductListAdapter.
 */
package com.vallevel.components.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.adapter.CustomComponentProductListAdapter
import com.vallevel.components.adapter.HotSaleProductListAdapter

/**
 * One tab of the leader board component: the tab's products as ranked rows, one a line. The
 * fragment's root view is the list itself.
 */
class HotSaleProductListFragment : CustomComponentProductListFragment() {

    /**
     * Valid only while the view exists. The cast holds because onCreateView returns a bare
     * RecyclerView.
     */
    override val recyclerView: RecyclerView
        get() = view as RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return RecyclerView(requireContext()).apply {
            // OVER_SCROLL_NEVER removes the edge glow at the list's ends.
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * The default orientation is vertical, which gives one product row per line.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun createProductListAdapter(): CustomComponentProductListAdapter = HotSaleProductListAdapter()
}
