/*
 * Shows the logistics messages in the paged list that AppListFragment drives. The base class calls
 * loadData for a first page or refresh, loadMoreData for later pages, and cleanData when there is
 * nothing to show. On creation the fragment binds the adapter, marks the logistics messages read
 * on the server and loads the first page with the loading dialog. A tap passes the row's
 * linkParams to TkNavHelper.
 */
package com.vallevel.platform.module.main.message

import com.blankj.utilcode.util.TimeUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.msg.MsgLogisticsModel
import com.vallevel.platform.module.base.AppListFragment
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.TimeUtil

/**
 * "交易物流": the order and logistics messages, paged; a row opens the page its link names
 * (usually the order) through TkNavHelper. Opened by NavHelper.navToMSGLogistics in
 * UnContentActivity.
 */
class MsgLogisticsFragment : AppListFragment<MsgLogisticsModel, MsgLogisticsViewModel>() {

    private val logisticsAdapter = MsgLogisticsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getRecyclerView is null when there is no view, and then the adapter is not bound.
        getRecyclerView()?.let { logisticsAdapter.bindToRecyclerView(it) }
        logisticsAdapter.setOnItemClickListener { _, itemView, position ->
            if (AntiShakeUtils.isInvalidClick(itemView)) return@setOnItemClickListener
            logisticsAdapter.getItem(position)?.let {
                TkNavHelper.navToNativePage(requireContext(), it.linkParams)
            }
        }
        viewModel.readMsg()
        viewModel.loadFirstData()
    }

    override fun getSmartRefreshView(): SmartRefreshLayout? = view?.findViewById(R.id.smartRefresh)

    override fun getRecyclerView(): RecyclerView? = view?.findViewById(R.id.baseRecycler)

    override fun getViewModelClass(): Class<MsgLogisticsViewModel> = MsgLogisticsViewModel::class.java

    override fun loadData(newData: List<MsgLogisticsModel>) {
        logisticsAdapter.setNewData(newData.toMutableList())
        // An empty first page keeps the cleared list and adds the empty view.
        if (newData.isEmpty()) cleanData()
    }

    override fun loadMoreData(newData: List<MsgLogisticsModel>) {
        logisticsAdapter.addData(newData)
    }

    override fun cleanData() {
        // The empty view is inflated only once; later empty pages reuse it.
        if (logisticsAdapter.emptyViewCount == 0) {
            val emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.empty_message_layout, getRecyclerView(), false)
            logisticsAdapter.setEmptyView(emptyView)
        }
    }

    class MsgLogisticsAdapter : BaseQuickAdapter<MsgLogisticsModel, BaseViewHolder>(R.layout.tk_recycler_msg_logistics_layout) {
        override fun convert(helper: BaseViewHolder, item: MsgLogisticsModel) {
            // If formatting the date throws, the time is hidden instead of breaking the row.
            try {
                helper.setText(R.id.tv_time, TimeUtil.formatDayStr(TimeUtils.millis2String(item.create_date)))
                helper.setGone(R.id.tv_time, true)
            } catch (e: Exception) {
                helper.setGone(R.id.tv_time, false)
            }
            helper.setText(R.id.tv_msg_title, item.message_title ?: "")
                .setText(R.id.tv_content, item.message_content)
                .setGone(R.id.tv_content, item.message_content.isNotEmpty())
        }
    }
}
