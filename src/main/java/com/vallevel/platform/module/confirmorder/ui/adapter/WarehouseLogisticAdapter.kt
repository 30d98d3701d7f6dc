/*
 * Lists the logistics options of one warehouse. Each row shows a name and a fee and is highlighted
 * when checked. Tapping an unchecked row asks the inherited viewModel to make that option the
 * warehouse's selection, and a checked row ignores taps. The list is fixed at construction, so a
 * changed selection shows only through a new adapter. The fee is 0.00 for the selected option when
 * the warehouse needs no fee; otherwise it is feeAmount, parsed and rounded up to two decimals.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ui.Logistics
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder
import com.vallevel.platform.module.confirmorder.ui.WarehouseItem

import java.math.BigDecimal
import java.math.RoundingMode

class WarehouseLogisticAdapter(private val products: List<WarehouseLogistic>) : RecyclerView.Adapter<WarehouseLogisticAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }

    class ViewHolder(parent: ViewGroup) : ViewModelProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.choose_logistics_logistics_item, parent, false)) {

        private val ivChecked = itemView.findViewById<ImageView>(R.id.iv_checked)

        private val tvName = itemView.findViewById<TextView>(R.id.tv_logistics_name)
        private val tvFee = itemView.findViewById<TextView>(R.id.tv_fee)

        private var bindingData: WarehouseLogistic? = null

        init {
            itemView.setOnClickListener {
                bindingData?.let {
                    // Only unchecked rows report, so tapping the current choice sends nothing.
                    if (!it.checked) {
                        viewModel.warehouseCheckedLogisticChanged(it.warehouse, it.logistics)
                    }
                }
            }
        }

        fun bindData(data: WarehouseLogistic) {
            bindingData = data
            if (data.checked) {
                ivChecked.visibility = View.VISIBLE
                itemView.setBackgroundResource(R.drawable.logistics_item_background_checked)
                tvName.setTextColor(sCheckedTextColor)
                tvFee.setTextColor(sCheckedTextColor)
            } else {
                ivChecked.visibility = View.GONE
                itemView.setBackgroundResource(R.drawable.logistics_item_background_normal)
                tvName.setTextColor(sNormalTextColor)
                tvFee.setTextColor(sNormalTextColor)
            }
            tvName.text = data.logistics.name
            // A null or empty feeAmount hides the fee.
            if (TextUtils.isEmpty(data.logistics.feeAmount)) {
                tvFee.visibility = View.GONE
            } else {
                tvFee.visibility = View.VISIBLE
                tvFee.text = formatFee(data)
            }
        }

        private fun formatFee(logistics: WarehouseLogistic): String {
            val warehouse = logistics.warehouse
            // When this option is the selected one and the warehouse pays nothing, the fee shows
            // as zero, whatever feeAmount holds.
            val fee = if (warehouse.selectedLogistics == logistics.logistics && !warehouse.needPayFee) {
                "0.00"
            } else {
                logistics.logistics.feeAmount
            }

            var amount = try {
                // A null fee or text that is not a number becomes zero, so "abc" shows as ￥0.00.
                fee?.toBigDecimal() ?: BigDecimal.ZERO
            } catch (ex: NumberFormatException) {
                BigDecimal.ZERO
            }
            // RoundingMode.UP rounds away from zero: "12.341" gives 12.35 and "12" gives 12.00.
            amount = amount.setScale(2, RoundingMode.UP)
            return "￥$amount"
        }
    }

    /**
     * checked is fixed when the list is built and does not follow later selection changes.
     */
    data class WarehouseLogistic(val logistics: Logistics, val checked: Boolean = false, val warehouse: WarehouseItem)

    /**
     * Parsed once and shared by every row holder.
     */
    companion object {
        private val sCheckedTextColor = Color.parseColor("#FF6900")
        private val sNormalTextColor = Color.parseColor("#999999")
    }
}
