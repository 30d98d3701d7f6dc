/*
 * Each list emission replaces the whole adapter, builds it with the host's user type, restores the
 * saved scroll position and updates the count label. It reaches everything through the owning
 * fragment.
 */
package com.vallevel.live.fragment

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.live.R
import com.vallevel.live.adapter.ProductListAdapter
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.SaleProduct

internal class SaleProductListObserver(val fragment: SaleProductFragment) :
    Observer<List<SaleProduct>> {

    override fun onChanged(valueList: List<SaleProduct>) {
        val parent = fragment.requireActivity()
        // False whenever the host is not a HostInteraction.
        val isNormalUser = parent is HostInteraction && parent.isNormalUser()
        val recyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.product_list)
        recyclerView.adapter =
            ProductListAdapter(isNormalUser, valueList, SaleProductListCallbacks(this))

        // A saved position of 5 is restored with 6 items but not with 5, and then the new adapter
        // starts at the top.
        if (valueList.size > fragment.viewModel.lastPosition) {
            val rv = fragment.requireView().findViewById<RecyclerView>(R.id.product_list)
            val layoutManager = rv.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(
                fragment.viewModel.lastPosition,
                fragment.viewModel.offset
            )
        }

        fragment.requireView().findViewById<TextView>(R.id.tv_count).text =
            fragment.getString(R.string.format_text_product_count, valueList.size)
    }
}
