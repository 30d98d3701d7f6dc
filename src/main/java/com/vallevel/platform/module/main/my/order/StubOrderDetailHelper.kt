/*
 * Inflates a ViewStub holding an order's pre-order block on first use and fills it from an
 * OrderDetailPreInfo. bindViewStub must run once before bindData; its inflate listener sets
 * isInflated, so later bindData calls reuse rootView instead of inflating again.
 */
package com.vallevel.platform.module.main.my.order

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.TextView

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.order.OrderDetailPreInfo
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.dorletec.util.formatter.PriceFormatter

class StubOrderDetailHelper(val mContext: Context) {

    private lateinit var rootView: View
    var detailInfoPreStub: ViewStub? = null

    private var isBind: Boolean = false
    private var isInflated = false

    fun bindViewStub(viewStub: ViewStub) {
        // A second bind throws, so each helper serves exactly one stub.
        if (isBind) throw RuntimeException("viewStub can only be bind once")
        isBind = true
        detailInfoPreStub = viewStub
        viewStub.setOnInflateListener { _, _ ->
            isInflated = true
        }
    }

    fun bindData(info: OrderDetailPreInfo) {
        // If bindViewStub was never called, detailInfoPreStub is null, rootView is never assigned
        // and reading it below throws.
        if (!isInflated) {
            detailInfoPreStub?.inflate()?.let {
                rootView = it
            }
        }
        // The click listener is set again on each bind, so it always opens the most recently bound
        // order number.
        rootView.findViewById<View>(R.id.tv_order_pre_info_title).setOnClickListener {
            PreOrderDetailActivity.lunch(mContext, info.order_number)
        }
        rootView.findViewById<TextView>(R.id.tv_pre_order_money_info).text = PriceFormatter.formatDecimal(mContext, info.product_money, false)
        rootView.findViewById<TextView>(R.id.tv_pre_order_count_info).text = mContext.getString(R.string.number_string, info.product_count.toString())
        rootView.findViewById<TextView>(R.id.tv_pre_order_earnest_info).text = PriceFormatter.formatDecimal(mContext, info.earnest_money, false)
        rootView.findViewById<TextView>(R
                .id.tv_pre_order_earnest).text = mContext.getString(R.string.tk_order_detail_pre_earnest, Math.round(info.deposit_proportion.toDouble() * 100).toString())
    }

}
