/*
 * Shows a confirm-order product list that arrives as JSON in the fragment arguments. getArgs puts
 * the JSON under CONFIRM_DATA_LIST and wraps the Bundle with IPCDataHelper. onViewCreated reads it
 * back with the same key, parses it into StationedUserItemData and flattens it into an expandable
 * list: each warehouse entry is a parent, and each product adds itself plus a total-info row built
 * from its productMoney as sub items. The list then goes to ConfirmOrderAdapter with every group
 * expanded.
 */
package com.vallevel.platform.module.confirmorder

import android.graphics.Rect
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmOrderAdapter
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductTotalInfo
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.dorletec.util.ipc.IPCDataHelper

class ConfirmProductListFragment : TkAppFragment(){
    private lateinit var mConfirmAdapter: ConfirmOrderAdapter
    private val mDataList = mutableListOf<MultiItemEntity>()

    /**
     * Horizontal inset in pixels that the item decoration applies to the left and right of every
     * row.
     */
    private var paddingSize = ConvertUtils.dp2px(10F)
    companion object{
        const val CONFIRM_DATA_LIST = "com.vallevel.platform.module.confirm.product_list"
        fun getArgs(dataJson:String):Bundle{
            val bundle = Bundle()
            bundle.putString(CONFIRM_DATA_LIST,dataJson)
            return IPCDataHelper.wrapToBundle(bundle)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_confirm_product_list
    }

    override fun onCreateView(mainView: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listDataJson = IPCDataHelper.readIpcDataBundle(requireArguments())
            .getString(CONFIRM_DATA_LIST,"")
        val stationedUserItemData: StationedUserItemData = GsonUtil.getInstance().fromJson(listDataJson, StationedUserItemData::class.java)
        LogUtils.d(stationedUserItemData)
        // 组装数据
        mDataList.clear()
        stationedUserItemData.warehouseList.forEach { itemData->
            mDataList.add(itemData)
            itemData.product_list.forEach { productItemData->
                itemData.addSubItem(productItemData)
                // A warehouse with two products yields the sub items product A, total A, product
                // B, total B, in that order.
                itemData.addSubItem(ConfirmOrderProductTotalInfo(productItemData.productMoney))
            }
        }
        mConfirmAdapter = ConfirmOrderAdapter(mDataList)
        requireView().findViewById<RecyclerView>(R.id.recycler).adapter = mConfirmAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycler).addItemDecoration(object :RecyclerView.ItemDecoration(){
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.left = paddingSize
                outRect.right = paddingSize
            }
        })
        // expandAll runs after the sub items are attached, so they show without any taps.
        mConfirmAdapter.expandAll()

    }

}
