/*
 * Shows one pay button for an order's remaining amount once summit supplies the detail. The
 * adapter keeps the detail, the order number and a mode flag, and copies the number and flag into
 * the holder on each bind. Clicking the button uses that flag to launch either the tail-money
 * screen or the confirm-order screen, passing the bound order number.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder
import com.vallevel.platform.module.main.my.order.model.PreOrderPayDetail
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity
import android.view.View

class RemainPayAmountAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var orderDetail: PreOrderPayDetail? = null
    private var orderNumber: String? = null
    private var isPreConfirm: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RemainPayAmountVH(parent)
    }

    override fun getItemCount(): Int {
        // The row count is zero until summit stores a detail, so the button stays hidden until
        // then.
        return if (orderDetail == null) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RemainPayAmountVH).bindData(orderDetail, orderNumber, isPreConfirm)
    }

    /**
     * All three values are replaced together before the single redraw, so a bind never mixes an
     * old number with a new detail.
     */
    fun summit(orderDetail: PreOrderPayDetail, orderNumber: String, isPreConfirm: Boolean) {
        this.orderDetail = orderDetail
        this.orderNumber = orderNumber
        this.isPreConfirm = isPreConfirm
        notifyDataSetChanged()
    }

    private class RemainPayAmountVH(parent: ViewGroup)
        : ViewModelProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.order_transfer_remain_pay_item, parent, false)) {

        /**
         * The click listener is built once per holder and reads these two fields when clicked, so
         * both must be refreshed on every bind.
         */
        private var bindingOrderNumber: String? = null
        private var isPreConfirm: Boolean = false
        private val btnPayOrder: Button = itemView.findViewById(R.id.btn_pay_order)

        private val payAction: View.OnClickListener = View.OnClickListener {
            // If no order number is bound, the click does nothing.
            bindingOrderNumber?.let {
                // 结算
                if (!isPreConfirm) {
                    // When the flag is false, this opens the tail-money screen. When it is true,
                    // the confirm-order screen is launched instead.
                    TailMoneyOrderActivity.lunch(getActivityHost() as Context, it)
                } else {
                    // 预售转订单
                    ConfirmOrderActivity.tailOrderLunch(
                        getActivityHost() as Context,
                        it,
                        ""
                    )
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindData(orderDetail: PreOrderPayDetail?, orderNumber: String?, isPreConfirm: Boolean) {
            bindingOrderNumber = orderNumber
            this.isPreConfirm = isPreConfirm
            // Visibility is reset on each bind because the holder may be reused.
            btnPayOrder.visibility = View.VISIBLE
            btnPayOrder.text = "支付尾款:￥${orderDetail?.remainAmount}"
            btnPayOrder.setOnClickListener(payAction)
        }
    }
}
