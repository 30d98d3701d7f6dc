/*
 * Binds one warehouse entry of the order: a product preview, the logistics options, a
 * pay-on-arrival switch, an error line and the warehouse name. bindData picks the first logistics
 * option when none is selected and writes that choice back into the item, so both the options list
 * and the switch read the same selection. Switch changes go to the inherited viewModel only when
 * they differ from the item's needPayFee. Setting the switch from bindData therefore normally
 * reports nothing.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseLogisticAdapter
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseProductListAdapter

/**
 * 物流单匹配的仓库组件
 */
class WarehouseItemViewHolder(parent: ViewGroup) : ViewModelProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.warehouse_supported_logistics, parent, false)) {

    /**
     * Rows come from buildProductList, so at most four are shown.
     */
    private val rvProductList = itemView.findViewById<RecyclerView>(R.id.product_list)
    private val rvLogisticsList = itemView.findViewById<RecyclerView>(R.id.logistics_list)

    private val vArrivedPayArea = itemView.findViewById<View>(R.id.v_arrived_pay_area)
    private val btnArrivedPay = itemView.findViewById<CompoundButton>(R.id.btn_arrived_pay)

    private val vItemSeparator = itemView.findViewById<View>(R.id.v_item_separator)

    private val tvWarehouseName = itemView.findViewById<TextView>(R.id.tv_warehouse_name)

    private val tvLogisticsError = itemView.findViewById<TextView>(R.id.tv_error_logistics)

    /**
     * The item last passed to bindData; the switch listener reads it, and it is null until the
     * first bind.
     */
    private var bindingData: WarehouseItem? = null

    private val onArrivedPayCheckedChanged = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        bindingData?.let {
            // needPayFee is the inverse of the switch: switch on means no fee. When bindData sets
            // isChecked to !needPayFee, the values match and no call is made.
            if (it.needPayFee != !isChecked) {
                viewModel.warehouseLogisticFeeStateChanged(it, !isChecked)
            }
        }
    }

    init {
        btnArrivedPay.setOnCheckedChangeListener(onArrivedPayCheckedChanged)
        // The product list adapter is swapped when a different item is bound, and this turns off
        // item animations on that list.
        rvProductList.itemAnimator = null
    }

    fun bindData(data: WarehouseItem, showSeparator: Boolean = true) {
        val oldWarehouseItem = bindingData
        bindingData = data
        var selectedLogistics = data.selectedLogistics
        if (selectedLogistics == null) {
            // With an empty logistics list this stays null, so the pay area is hidden and the
            // error text is shown.
            selectedLogistics = data.logisticsList.takeIf { it.isNotEmpty() }?.get(0)
            data.selectedLogistics = selectedLogistics
        }
        // The product adapter is rebuilt only when the item differs by equals. Rebinding the same
        // item, as on notifyItemChanged, keeps the current product rows.
        if (oldWarehouseItem != bindingData) {
            rvProductList.adapter = WarehouseProductListAdapter(buildProductList(data.productList))
        }
        // Rebuilt on every bind because each row's checked flag is fixed when the list is built.
        rvLogisticsList.adapter = WarehouseLogisticAdapter(buildWarehouseLogisticList(data))
        vItemSeparator.visibility = if (showSeparator) View.VISIBLE else View.GONE
        // Pay on arrival is offered only when the selected logistics lets either side pay
        // (supportedPayType 0); otherwise the switch is cleared and disabled before hiding.
        if (selectedLogistics != null && selectedLogistics.supportedPayType == 0) {
            vArrivedPayArea.visibility = View.VISIBLE
            btnArrivedPay.isChecked =  !data.needPayFee
            btnArrivedPay.isEnabled = true
        } else {
            // If needPayFee was false, clearing the switch fires the listener, which reports
            // needPayFee true to the view model.
            btnArrivedPay.isChecked = false
            btnArrivedPay.isEnabled = false
            vArrivedPayArea.visibility = View.GONE
        }

        if (data.logisticsList.isEmpty()) {
            tvLogisticsError.visibility = View.VISIBLE
        } else {
            tvLogisticsError.visibility = View.GONE
        }

        //仓库名称
        tvWarehouseName.text = data.name
    }

    private fun buildWarehouseLogisticList(warehouseItem: WarehouseItem): List<WarehouseLogisticAdapter.WarehouseLogistic> {
        val list = mutableListOf<WarehouseLogisticAdapter.WarehouseLogistic>()
        warehouseItem.logisticsList.forEach { warehouseLogistic ->
            list.add(WarehouseLogisticAdapter.WarehouseLogistic(warehouseLogistic, warehouseLogistic == warehouseItem.selectedLogistics, warehouseItem))
        }
        return list
    }

    private fun buildProductList(originList: List<ProductItem>): List<ProductItem> {
        // Example: 5 products give the first three plus one placeholder, so 4 rows. With 3 or
        // fewer, the original list is returned as it is.
        return if (originList.size > 3) {
            val list = mutableListOf<ProductItem>()
            for (index in 0 until 3) {
                list.add(originList[index])
            }
            list.add(PlaceHolderProductItem())
            list
        } else {
            originList
        }
    }

    /**
     * Marker row added after the first three products when more exist.
     */
    class PlaceHolderProductItem: ProductItem(null, -1)
}
