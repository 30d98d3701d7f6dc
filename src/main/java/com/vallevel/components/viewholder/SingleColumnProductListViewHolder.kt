/*
 * Decodes a product list from the component's JSON and shows it in a vertical RecyclerView through
 * HotSaleProductListAdapter.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.adapter.HotSaleProductListAdapter
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.dorletec.encode.json.JsonUtil

class SingleColumnProductListViewHolder(parent: ViewGroup) :
    ExpendedProductListViewHolder(R.layout.expend_recycler_view, parent) {

    private val mRecyclerView = itemView as RecyclerView
    private val mAdapter = HotSaleProductListAdapter()

    init {
        // The layout manager and adapter are set once here, so each bind only swaps the data.
        mRecyclerView.layoutManager = LinearLayoutManager(itemView.context)
        mRecyclerView.adapter = mAdapter
    }

    override fun bindData(component: PageComponent) {
        val data = JsonUtil.decode(component.data, ProductListComponentData::class.java)
        val dataList = data?.dataList ?: emptyList()
        dataList.forEach {
            // Copies the list-level showRank onto every item so it is available per row. A null
            // decode gives an empty list, so there is nothing to copy.
            it.showRank = data?.showRank
        }
        // The whole decoded list is handed over on every bind, and it is empty when decoding
        // fails.
        mAdapter.reset(dataList)
    }
}
