/*
 * Shows a bottom sheet of warehouses with their logistics options and sends the user's choices
 * back to the order confirmation screen. It takes its own ChooseLogisticsViewModel and
 * ConfirmViewModel from the hosting activity and seeds the first from the second's stationed data
 * and warehouse logistics. It then renders whatever list the view model posts. Selection and fee
 * changes arrive as tracker events. They are applied to the affected WarehouseItem and adapter,
 * then passed to ConfirmViewModel as ConfirmLogisticsData.
 */
package com.vallevel.platform.module.confirmorder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.common.lifecycle.LiveDataOnceDeliver
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemAdapter
import com.vallevel.platform.module.confirmorder.ui.adapter.WarehouseItemPlaceholderAdapter

internal class ChooseLogisticsFragment : SkipCollapseBottomSheetFragment() {

    private lateinit var viewModel: ChooseLogisticsViewModel
    private lateinit var confirmOrderViewModel: ConfirmViewModel

    private val warehouseItemDataListObserver = Observer<List<WarehouseItem>> {
        // The prompt is shown only for two or more warehouses; a null list counts as zero and
        // hides it.
        view?.findViewById<View>(R.id.tv_prompt)?.let { view ->
            view.visibility = if((it?.size ?: 0)>1) View.VISIBLE else View.GONE
        }
        dataAdapter.summit(it)
    }

    /**
     * Each event is unwrapped through getIfNotHandled, and the block runs only when that call
     * returns a value.
     */
    private val warehouseItemDataObserver = Observer<LiveDataOnceDeliver<ChooseLogisticsViewModel.WarehouseTrackerItem>> {
        it.getIfNotHandled()?.let { trackerItem->
            val warehouseItemTarget = trackerItem.warehouseItem
            // selectedLogistics is assigned before the adapter refresh, while needPayFee is
            // assigned after it.
            warehouseItemTarget.selectedLogistics = trackerItem.selectedLogistics
            dataAdapter.warehouseItemDataChanged(warehouseItemTarget)
            warehouseItemTarget.needPayFee = trackerItem.needPayFee

            // Nothing is passed on when no logistics is selected; missing fields fall back to
            // empty strings and a deliveryType of -1.
            trackerItem.selectedLogistics?.let { selectedLogistics ->
                val confirmLogisticsData = ConfirmLogisticsData(
                    selectedLogistics.id.toString(),
                    selectedLogistics.code ?: "",
                    selectedLogistics.name ?: "",
                    selectedLogistics.deliveryType ?: -1,
                    selectedLogistics.warehouseId.toString(),
                    selectedLogistics.warehouseName,
                    selectedLogistics.logisticsType,
                    selectedLogistics.dfFeeAmount ?: "",
                    selectedLogistics.feeAmount ?: "",
                    selectedLogistics.supportedPayType
                )
                // The last argument is the negation of needPayFee, so an event with needPayFee
                // true passes false.
                confirmOrderViewModel.setWarehouseLogisticsData(
                    warehouseItemTarget.originalWarehouseBean,
                    confirmLogisticsData,
                    !trackerItem.needPayFee
                )
            }
        }
    }

    private val placeholderAdapter = WarehouseItemPlaceholderAdapter()

    private val dataAdapter = WarehouseItemAdapter()

    /**
     * ConcatAdapter lists the warehouse rows first and the placeholder adapter's rows after them.
     */
    private val adapter = ConcatAdapter(dataAdapter,placeholderAdapter)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_choose_logistics, container,false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.rv_warehouse_item_list).also {
            it.adapter = adapter
            // With no item animator, adapter change notifications redraw rows without animation.
            it.itemAnimator = null
        }

        // Scoping both view models to the activity lets this sheet share state with the confirm
        // screen and keeps that state when the sheet is recreated.
        val vmProvider = ViewModelProvider(requireActivity())
        viewModel = vmProvider.get(ChooseLogisticsViewModel::class.java).also {
            it.warehouseItemTrackerLiveData.observe(viewLifecycleOwner, warehouseItemDataObserver)
            it.warehouseItemListLiveData.observe(viewLifecycleOwner,warehouseItemDataListObserver)
        }

        confirmOrderViewModel = vmProvider.get(ConfirmViewModel::class.java)
        val data = confirmOrderViewModel.editStationedData
        // Seeding runs on every view creation, so each time the sheet opens the list is rebuilt
        // from ConfirmViewModel's current data.
        viewModel.initWithOriginData(data, confirmOrderViewModel.getWarehouseLogistics())

        view.findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
        view.findViewById<Button>(R.id.btn_bottom_close).setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

}
