/*
 * Shows the refund records linked to one order and opens a detail screen for a chosen record. The
 * order number comes from the arguments built by buildArguments, is passed to the view model, and
 * is used for the list request. The fragment observes two live values: the refund list, which it
 * converts into adapter rows, and a loading flag that drives the pull-to-refresh spinner. onResume
 * asks for the list, which the view model skips once it holds data, while a swipe forces a reload.
 * mViewModel is assigned in onActivityCreated, before onResume or any swipe can use it.
 */
package com.vallevel.platform.v2.ui.refund

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.refund.ReturnProductItemDecoration
import com.vallevel.platform.adapter.v2.returnrefund.RefundOrderListAdapter
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.v2.api.RefundApi
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundOrderInfo
import com.vallevel.platform.v2.ui.common.AppFragment
import com.vallevel.platform.v2.utils.NavHelper

import java.util.LinkedList

class OrderRelatedRefundFragment : AppFragment() {

    private lateinit var mViewModel: OrderRelatedRefundViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.refresh_list_fragment, container, false)
        // The color is in ARGB form with full alpha, so the background is an opaque light grey.
        view.setBackgroundColor(Color.parseColor("#fff5f5f5"))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(requireContext())
        // A swipe passes forceRefresh true, so the list is fetched again even when one is cached.
        // The spinner is turned off by the loadingState observer, not here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mViewModel.getOrderRefundList(true)
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(ReturnProductItemDecoration())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The model is scoped to this fragment, so it outlives configuration changes and keeps its
        // cached list.
        mViewModel = ViewModelProviders.of(this).get(OrderRelatedRefundViewModel::class.java!!)

        // A missing bundle or key gives an empty order number, which is still sent with the
        // request.
        val orderNumber = arguments?.getString(KEY_ORDER_NUMBER, "") ?: ""
        mViewModel.setOrderNumber(orderNumber)
        // The observers are tied to viewLifecycleOwner, so they stop with the view. Each new list
        // builds a whole new adapter.
        mViewModel.orderRefundListLiveData.observe(viewLifecycleOwner, Observer { list ->
            wrapAndBindToAdapter(list)
        })
        mViewModel.loadingState.observe(viewLifecycleOwner, Observer {
            // A null loading value counts as not refreshing.
            requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = it == true
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, for example when returning from a detail screen. After the
        // first successful load the model returns early and only clears the spinner.
        mViewModel.getOrderRefundList()
    }

    /**
     * Each refund item becomes a ReturnRefundOrderInfo with text counts and defaults. A null
     * returnCount becomes "0", null names become "", and a null onlyReturn becomes 1. A product
     * count of 2 becomes "2".
     */
    private fun wrapAndBindToAdapter(datalist: List<RefundApi.RefundItem>) {
        val returnRefundOrderList = LinkedList<ReturnRefundOrderInfo>()

        datalist.forEach { refundItem ->
            val productList = mutableListOf<ReturnRefundApi.ReturnRefundProductInfo>()
            refundItem.productList.forEach { product ->
                productList.add(ReturnRefundApi.ReturnRefundProductInfo(product.number, product.imageUrl, product.count.toString()))
            }
            returnRefundOrderList.add(ReturnRefundOrderInfo(
                refundItem.returnNumber,
                refundItem.returnCount?.toString() ?: "0",
                refundItem.state,
                refundItem.stateName ?: "",
                refundItem.typeName ?: "",
                3,
                refundItem.onlyReturn ?: 1,
                refundItem.createDate,
                productList
            ))
        }


        val adapter = RefundOrderListAdapter(returnRefundOrderList)

        // The position indexes the same list the adapter was built from, so it points to the
        // tapped row. Only the detail button is handled, and other child clicks do nothing.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
            when(view?.id) {
                R.id.btnReturnRefundRecycleDetail -> {
                    navToDetail(returnRefundOrderList[position])
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
    }

    private fun navToDetail(orderInfo: ReturnRefundOrderInfo) {
        // A value of 1 opens the refund-only detail, and that includes items whose onlyReturn was
        // null. Any other value opens the exchange detail.
        if (orderInfo.is_only_return == 1) {
            NavHelper.navToOnlyRefundOrderDetail(requireContext(), orderInfo.return_number)
        } else {
            ExchangeDetailActivity.lunch(requireContext(), orderInfo.return_number)
        }
    }

    companion object {

        private const val KEY_ORDER_NUMBER = "com.vallevel:orderNumber"

        /**
         * Callers set this bundle as the fragment's arguments. Its key is the one read back in
         * onActivityCreated.
         */
        fun buildArguments(orderNumber: String): Bundle {
            val bundle = Bundle()
            bundle.putString(KEY_ORDER_NUMBER, orderNumber)
            return bundle
        }
    }
}
