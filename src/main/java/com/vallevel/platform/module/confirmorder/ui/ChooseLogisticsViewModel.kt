/*
 * Builds and holds the warehouse list for the logistics chooser and publishes the changes the UI
 * should apply. initWithOriginData turns stationed order data plus per-warehouse logistics into
 * WarehouseItem objects with their products, options and current selection. The change methods
 * post WarehouseTrackerItem events wrapped in LiveDataOnceDeliver. All updates go through
 * postValue, so observers receive them on the main thread.
 */
package com.vallevel.platform.module.confirmorder.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.StationedUserItemData

class ChooseLogisticsViewModel: ViewModel() {

    /**
     * Describes one pending change: which warehouse, the logistics to select and whether the fee
     * must be paid.
     */
    data class WarehouseTrackerItem(
        val warehouseItem: WarehouseItem,
        val selectedLogistics: Logistics?,
        val needPayFee: Boolean
    )

    private val warehouseItemList = MutableLiveData<List<WarehouseItem>>()
    val warehouseItemListLiveData : LiveData<List<WarehouseItem>> get() = warehouseItemList

    /**
     * A new pick always marks the fee as payable, whatever the item's current state.
     */
    fun warehouseCheckedLogisticChanged(warehouseItem: WarehouseItem, checkedLogistics: Logistics) {
        warehouseItemTracker.postValue(LiveDataOnceDeliver(
            WarehouseTrackerItem(warehouseItem, checkedLogistics, true)
        ))
    }

    fun warehouseLogisticFeeStateChanged(warehouseItem: WarehouseItem, needPay: Boolean) {
        // An event is posted only when the fee state actually changes, and the item's current
        // selection is carried along with it.
        if(warehouseItem.needPayFee != needPay){
            warehouseItemTracker.postValue(LiveDataOnceDeliver(
                WarehouseTrackerItem(warehouseItem, warehouseItem.selectedLogistics, needPay)
            ))
        }
    }

    private val warehouseItemTracker = MutableLiveData<LiveDataOnceDeliver<WarehouseTrackerItem>>()
    val warehouseItemTrackerLiveData : LiveData<LiveDataOnceDeliver<WarehouseTrackerItem>>
        get() = warehouseItemTracker

    fun initWithOriginData(originData: StationedUserItemData?, warehouseLogistics: Map<String,List<ConfirmLogisticsData>>) {
        // A null originData posts nothing, so any earlier list stays in place.
        if(originData!=null){
            val list = originData.warehouseList.map {itemData ->
                val productItemList = ArrayList<ProductItem>(itemData.product_list.size)
                // Logistics are keyed by warehouse id as a string; a warehouse with no entry gets
                // an empty option list and no selection.
                val logisticsList = warehouseLogistics[itemData.warehouse_id.toString()] ?: emptyList()
                val supportedLogisticsList = ArrayList<Logistics>(logisticsList.size)
                var logistics: Logistics? = null
                val warehouseItem = WarehouseItem(productItemList, supportedLogisticsList, itemData.warehouse_name, itemData, null)
                itemData.product_list.forEach {
                    productItemList.add(ProductItem(it.product_img_url, it.product_count))
                }
                for (item in logisticsList) {
                    val model = Logistics(
                        item.id.toLong(), item.code,
                        item.name, item.type,
                        item.warehouse_id.toLong(), item.warehouse_name, item.shipping_method_id,
                        item.freight_payment_type, item.freightMoney, item.dfMoney)
                    supportedLogisticsList.add(model)
                    // the logistics already chosen for this warehouse becomes the selection
                    if(item.id.toString() == itemData.logistics_company_id) {
                        logistics = model
                    }
                }
                // Only a freight_payment_type of 2 clears needPayFee; for example 2 gives false
                // and 1 gives true.
                warehouseItem.needPayFee = itemData.freight_payment_type!=2
                // If several options match logistics_company_id, the last one wins; if none match,
                // the selection stays null.
                warehouseItem.selectedLogistics = logistics
                warehouseItem
            }
            warehouseItemList.postValue(list)
        }
    }

    /**
     * Replaces the list directly, without going through initWithOriginData.
     */
    fun mockWarehouseItems(dataList: List<WarehouseItem>) {
        warehouseItemList.postValue(dataList)
    }

}
