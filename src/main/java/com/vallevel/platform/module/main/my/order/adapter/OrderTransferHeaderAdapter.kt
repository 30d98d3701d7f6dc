/*
 * Shows a one-row summary of a pre-order payment: the goods total, the platform discount, the
 * deposit with its percentage, and the remaining tail amount. The row exists only after
 * updateHeader receives non-null detail. bindData parses each amount with BigDecimal. A value that
 * fails to parse leaves that label's earlier text in place or shows the raw string, and the error
 * never propagates.
 */
package com.vallevel.platform.module.main.my.order.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.order.model.PreOrderPayDetail
import java.math.BigDecimal
import java.math.RoundingMode

class OrderTransferHeaderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var data: PreOrderPayDetail? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HeaderViewHolder(parent)
    }

    override fun getItemCount(): Int {
        // No row is shown while the detail is null, so the header stays hidden until data arrives.
        return if (data == null) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as HeaderViewHolder).bindData(data)
    }

    /**
     * Passing null removes the row again. Any call redraws the whole adapter.
     */
    fun updateHeader(data: PreOrderPayDetail?) {
        this.data = data
        notifyDataSetChanged()
    }


    private class HeaderViewHolder(parent: ViewGroup) : AutoInflateViewHolder(R.layout.order_transfer_header_item, parent) {
        private val tvTitle: TextView = itemView.findViewById(com.vallevel.library.R.id.tv_title)
        private val tvAmountTitle: TextView = itemView.findViewById(R.id.tv_amount_title)
        private val tvAmount: TextView = itemView.findViewById(R.id.tv_amount)
        private val tvSaleInfo: TextView = itemView.findViewById(R.id.tv_sale_info)
        private val tvPreOrderAmountTitle: TextView = itemView.findViewById(R.id.tv_pre_order_amount_title)
        private val tvPreOrderAmount: TextView = itemView.findViewById(R.id.tv_pre_order_amount)
        private val tvRemainAmountTitle: TextView = itemView.findViewById(R.id.tv_remain_amount_title)
        private val tvRemainAmount: TextView = itemView.findViewById(R.id.tv_remain_amount)

        fun bindData(data: PreOrderPayDetail?) {
            tvTitle.text = "订单信息"
            tvAmountTitle.text = "商品总额"

            try {
                // A null discount parses as zero. Rounding UP to two places moves away from zero,
                // so "3.141" becomes 3.15.
                val discountAmount = BigDecimal(data?.discountAmount ?: "0.0")
                    .setScale(2, RoundingMode.UP)
                // compareTo is used because equals would treat the scaled 0.00 as different from
                // ZERO, which would show a zero discount.
                if (discountAmount.compareTo(BigDecimal.ZERO) != 0) {
                    tvSaleInfo.text = "(平台已优惠${discountAmount}元)"
                } else {
                    tvSaleInfo.text = null
                }
            } catch (ignore: NumberFormatException) {
            }
            tvAmount.text = formatMoney(data?.totalAmount)

            try {
                // The fraction is scaled to a whole percent, rounding down, so 0.25 becomes 25 and
                // 0.5 becomes 50. A null value becomes 0.
                val depositPercent = BigDecimal(data?.depositPercent?.toDouble() ?: 0.0)
                    .multiply(BigDecimal(100)).setScale(0, RoundingMode.FLOOR)
                tvPreOrderAmountTitle.text = "商品定金(首付$depositPercent%)"
            } catch (ignore: Exception) {
            }

            tvPreOrderAmount.text = formatMoney(data?.deposit)

            tvRemainAmountTitle.text = "商品尾款"
            tvRemainAmount.text = formatMoney(data?.tailAmount)
        }

        /**
         * Null or empty input returns null, which leaves the TextView blank. Parsable input gets a
         * currency prefix and two decimals rounded UP, so "99.5" becomes "￥99.50". Unparsable
         * input is shown raw after the prefix.
         */
        private fun formatMoney(money: String?): String? {
            return try {
                if (TextUtils.isEmpty(money)) {
                    return null
                }
                "￥" + BigDecimal(money ?: "0.0").setScale(2, RoundingMode.UP)
            } catch (e: NumberFormatException) {
                "￥$money"
            }
        }
    }
}
