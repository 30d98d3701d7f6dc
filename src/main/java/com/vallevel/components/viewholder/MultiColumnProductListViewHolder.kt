/*
 * Shows a product-list component as a two-column grid inside a row that is itself a RecyclerView.
 * The constructor sets up the grid, adapter and side padding once per holder. bindData decodes the
 * component's JSON, copies the list-level showRank flag onto each product and hands the list to
 * the adapter.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.components.R
import com.vallevel.components.adapter.MultiColumnProductListAdapter
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.android.DisplayUtil

class MultiColumnProductListViewHolder(parent: ViewGroup) : ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {
    private val mRecyclerView: RecyclerView
    private val mAdapter: MultiColumnProductListAdapter

    init {
        // The inflated layout's root must be a RecyclerView, otherwise this cast throws.
        mRecyclerView = itemView as RecyclerView
        mAdapter = MultiColumnProductListAdapter()
        val spanCount = 2
        val gridLayoutManager = GridLayoutManager(itemView.context, spanCount)
        mRecyclerView.layoutManager = gridLayoutManager
        mRecyclerView.adapter = mAdapter
        // The 5dp padding is converted to pixels on first creation and cached in the companion for
        // all later holders.
        if (sComponentHorizontalPadding == 0) sComponentHorizontalPadding = DisplayUtil.dp2pixel(itemView.context, 5f)
        itemView.setPadding(sComponentHorizontalPadding, 0, sComponentHorizontalPadding, 0)
    }

    override fun bindData(component: PageComponent) {
        val productListComponentData = JsonUtil.decode<ProductListComponentData>(component.data, ProductListComponentData::class.java)
        // A failed decode or a missing list yields an empty list, which clears the adapter.
        val dataList = productListComponentData?.dataList ?: emptyList<ComponentProduct>()

        dataList.forEach {
            // Each product carries the flag so item views can read it without the component.
            it.showRank = productListComponentData?.showRank
        }
        mAdapter.reset(dataList)
    }

    companion object {
        private var sComponentHorizontalPadding = 0
    }
}
