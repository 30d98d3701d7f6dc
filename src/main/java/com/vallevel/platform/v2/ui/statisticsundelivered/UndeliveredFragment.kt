/*
 * Builds the undelivered-goods view from UndeliveredViewModel. The address list fills a horizontal
 * row and the product list fills the vertical list. A tap on an address makes it the only checked
 * one and asks the view model to filter by it. The first load and retry call
 * getOrderUndeliveredData(false), while pull-to-refresh calls it with true.
 */
package com.vallevel.platform.v2.ui.statisticsundelivered

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.databinding.TkRecycleUndeliveredProductBinding
import com.vallevel.platform.databinding.TkRecycleUndeliveredProductSkuBinding
import com.vallevel.platform.databinding.TkRecycleUndeliveredTitleBinding
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo
import com.vallevel.platform.v2.ui.common.TkAppFragment

/**
 * 未发商品看板：上方是收货地址（第一项“全部收货地址”），下方是该地址下未发货的商品，点开商品看各规格未发的件数。
 */
class UndeliveredFragment : TkAppFragment() {

    /**
     * Created on first use in onViewCreated and scoped to this fragment, so the same view model
     * and its data come back after the view is recreated.
     */
    private val viewModel: UndeliveredViewModel by lazy {
        ViewModelProvider(this).get(UndeliveredViewModel::class.java)
    }

    /**
     * The one list instance the address adapter holds. It is only changed in place, so the adapter
     * and the click handler always see the same entries.
     */
    private val addressList = mutableListOf<UndeliveredInfo.UndeliveredAddress>()
    private lateinit var addressAdapter: UndeliveredAddressAdapter
    private val productAdapter = UndeliveredProductAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_undelivered

    override fun onCreateView(mainView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addressAdapter = UndeliveredAddressAdapter(addressList)
        val addressView = view.findViewById<RecyclerView>(R.id.rv_undelivered_address)
        addressView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        addressAdapter.bindToRecyclerView(addressView)
        addressAdapter.setOnItemClickListener { _, _, position ->
            addressList.forEachIndexed { index, address -> address.isChecked = index == position }
            // Every row is redrawn because the previously checked address can be anywhere; e.g.
            // tapping position 2 unchecks 0 and checks 2.
            addressAdapter.notifyDataSetChanged()
            viewModel.filterAddressInfo(addressList[position])
        }
        val productView = view.findViewById<RecyclerView>(R.id.rv_undelivered_product)
        productView.layoutManager = LinearLayoutManager(requireContext())
        productView.adapter = productAdapter
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh_undelivered)
        refresh.setOnRefreshListener { viewModel.getOrderUndeliveredData(true) }

        viewModel.undeliveredData.observe(viewLifecycleOwner, Observer {
            productAdapter.setData(it)
            if (it.isEmpty()) multipleStatusView?.showEmpty() else multipleStatusView?.showContent()
        })
        viewModel.mAddressUndeliveredData.observe(viewLifecycleOwner, Observer {
            // If the view model hands back this very list, clear would empty both before addAll
            // copied anything, so the copy is skipped.
            if (it !== addressList) {
                addressList.clear()
                addressList.addAll(it)
            }
            addressAdapter.setNewData(addressList)
        })
        viewModel.refreshLoadingState.observe(viewLifecycleOwner, Observer { refresh.isRefreshing = false })
        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)
        multipleStatusView?.setOnRetryClickListener { viewModel.getOrderUndeliveredData(false) }
        viewModel.getOrderUndeliveredData(false)
    }

    /**
     * Title row, then the products; a product's sizes show below it once it is opened.
     */
    class UndeliveredProductAdapter : RecyclerView.Adapter<UndeliveredProductAdapter.Holder>() {

        /**
         * Passed to every product row's binding through setItemClick. The row reports its product,
         * and a null product is ignored.
         */
        interface OnImageClickListener {
            fun onClicked(view: View, productInfo: UndeliveredInfo.UndeliveredProduct?)
        }

        private val rows = mutableListOf<Any>()
        /**
         * Keys of opened products: sale_product_id and receiving_key joined by "/". The same
         * product under two addresses therefore opens separately; e.g. product 7 at key A is
         * "7/A".
         */
        private val opened = mutableSetOf<String>()
        /**
         * The last list given to setData, kept so that opening or closing a product can rebuild
         * rows without new data.
         */
        private var source: List<MultiItemEntity> = emptyList()

        private val itemClick = object : OnImageClickListener {
            override fun onClicked(view: View, productInfo: UndeliveredInfo.UndeliveredProduct?) {
                productInfo ?: return
                val key = productInfo.sale_product_id + "/" + productInfo.receiving_key
                if (!opened.remove(key)) opened.add(key)
                rebuild()
            }
        }

        fun setData(data: List<MultiItemEntity>) {
            source = data
            rebuild()
        }

        /**
         * Rebuilds rows from source and opened; e.g. source [title, P1 opened with 2 sizes, P2]
         * gives [title, P1, s1, s2, P2]. The whole list is redrawn since positions after an opened
         * product shift.
         */
        private fun rebuild() {
            rows.clear()
            for (item in source) {
                rows.add(item)
                if (item is UndeliveredInfo.UndeliveredProduct && opened.contains(item.sale_product_id + "/" + item.receiving_key)) {
                    rows.addAll(item.sku_list)
                }
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = rows.size

        /**
         * Titles and products give their own itemType, and anything else in rows is a size row.
         * SKU_TYPE has to differ from the title and product types, or a size row would get the
         * wrong binding and fail its cast.
         */
        override fun getItemViewType(position: Int): Int = when (val row = rows[position]) {
            is MultiItemEntity -> row.itemType
            else -> SKU_TYPE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            // Any type other than title and product, SKU_TYPE included, gets the size layout.
            return when (viewType) {
                UndeliveredInfo.TITLE_TYPE -> Holder(TkRecycleUndeliveredTitleBinding.inflate(inflater, parent, false))
                UndeliveredInfo.PRODUCT_TYPE -> Holder(TkRecycleUndeliveredProductBinding.inflate(inflater, parent, false))
                else -> Holder(TkRecycleUndeliveredProductSkuBinding.inflate(inflater, parent, false))
            }
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The binding class chosen in onCreateViewHolder decides the cast of rows[position].
            // This holds only while getItemViewType and onCreateViewHolder agree.
            when (val binding = holder.binding) {
                is TkRecycleUndeliveredTitleBinding -> binding.setTitleInfo(rows[position] as UndeliveredInfo.UndeliveredTitle)
                is TkRecycleUndeliveredProductBinding -> {
                    binding.setProductInfo(rows[position] as UndeliveredInfo.UndeliveredProduct)
                    binding.setItemClick(itemClick)
                }
                is TkRecycleUndeliveredProductSkuBinding -> binding.setSkuInfo(rows[position] as UndeliveredInfo.UndeliveredSku)
            }
            // Applies the new values at once rather than on the next frame, so a recycled row does
            // not show its previous item first.
            holder.binding.executePendingBindings()
        }

        class Holder(val binding: androidx.databinding.ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        companion object {
            private const val SKU_TYPE = 2
        }
    }
}
