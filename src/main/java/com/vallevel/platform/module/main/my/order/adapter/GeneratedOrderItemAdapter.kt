/*
 * Lists generated tail orders, with one row per TailOrder in the order the caller supplies.
 * Calling summit replaces the whole list and redraws every row. Each row shows the order number
 * and count, then either a pay button or a paid amount, depending on payState. Tapping the row
 * opens the order detail screen, and tapping the pay button opens the cashier screen. Both actions
 * use the order most recently bound to that holder.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder
import com.vallevel.platform.module.main.my.order.OrderDetailActivity
import com.vallevel.platform.module.main.my.order.model.TailOrder
import com.vallevel.platform.module.pay.PayCashierActivity

class GeneratedOrderItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val dataList: MutableList<TailOrder> = ArrayList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return OrderItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OrderItemViewHolder).bindData(dataList[position])
    }

    /**
     * Clears the list and then adds the new items, so passing an empty list leaves zero rows.
     * Every row is redrawn because no per-item diff is computed.
     */
    fun summit(orderItems: List<TailOrder>) {
        dataList.clear()
        dataList.addAll(orderItems)
        notifyDataSetChanged()
    }

    private class OrderItemViewHolder(parent: ViewGroup) : ViewModelProviderViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.order_transfer_generate_order_item, parent, false)
    ) {
        /**
         * The click listeners are created once for each holder and read this field when clicked. A
         * recycled holder therefore acts on the order it was last bound to, not the one it first
         * showed.
         */
        private var bindingOrder: TailOrder? = null
        private val tvOrderNumber: TextView = itemView.findViewById(R.id.tv_order_number)
        private val tvProductCount: TextView = itemView.findViewById(R.id.tv_product_count)
        private val btnPayOrder: Button = itemView.findViewById(R.id.btn_pay_order)
        private val tvOrderAmount: TextView = itemView.findViewById(R.id.tv_order_amount)
        private val payAction = View.OnClickListener {
            // If no order is bound or its number is null, the tap does nothing.
            bindingOrder?.number?.let {
                PayCashierActivity.lunchOrderInfo(getActivityHost() as Activity, it)
            }
        }
        private val viewDetailAction = View.OnClickListener {
            bindingOrder?.number?.let {
                OrderDetailActivity.lunch(getActivityHost() as Activity?, it)
            }
        }

        init {
            // The detail action is attached once in init because the listener reads the current
            // order when clicked, so rebinding does not need to attach it again.
            itemView.setOnClickListener(viewDetailAction)
        }

        @SuppressLint("SetTextI18n")
        fun bindData(order: TailOrder) {
            bindingOrder = order
            tvOrderNumber.text = "订单号：${order.number}"
            tvProductCount.text = "数量：${order.count}"
            // Only a payState of exactly 1 shows the pay button. Any other value, including 0, is
            // treated as already paid and shows the amount text instead.
            if (order.payState == 1) {
                tvOrderAmount.visibility = View.GONE
                btnPayOrder.visibility = View.VISIBLE
                btnPayOrder.text = "待付款:￥${bindingOrder?.payAmount}"
                // The listener is set here and cleared in the other branch on each bind. A reused
                // holder moving from an unpaid order to a paid one therefore keeps no pay action.
                btnPayOrder.setOnClickListener(payAction)
            } else {
                tvOrderAmount.visibility = View.VISIBLE
                btnPayOrder.visibility = View.GONE
                tvOrderAmount.text = "已付款:￥${bindingOrder?.payAmount}"
                btnPayOrder.setOnClickListener(null)
            }
        }
    }
}
