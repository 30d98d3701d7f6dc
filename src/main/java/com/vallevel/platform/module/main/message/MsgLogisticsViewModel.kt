/*
 * Feeds MsgLogisticsFragment's list. The base class keeps page and handles answers in onSuccess
 * and onFailure, and this class only sends the request for the current page.
 */
package com.vallevel.platform.module.main.message

import com.vallevel.platform.api.ResultListCallBack
import com.vallevel.platform.bean.main.msg.MsgLogisticsModel
import com.vallevel.platform.bean.main.msg.MsgType
import com.vallevel.platform.module.base.AppListViewModel

/**
 * Pages of order and logistics messages ("交易物流"), 10 a page, the page number kept by the base
 * class; opening the list marks the logistics messages read.
 */
class MsgLogisticsViewModel : AppListViewModel<MsgLogisticsModel>() {
    private val response: MsgResponse = MsgResponse()

    /**
     * Refresh and load-more send the same request; only the page number, kept by the base class,
     * tells them apart.
     */
    override fun loadDataByRefresh() {
        response.getMsgLogisticsData(page, this)
    }

    override fun loadDataByLoadMore() {
        response.getMsgLogisticsData(page, this)
    }

    /**
     * The first page shows the loading dialog until the answer (or the failure) arrives.
     */
    fun loadFirstData() {
        updateLoadingState(true)
        // The callback forwards to the view model's own handlers, as passing this does above. It
        // clears the loading dialog on both paths, so the dialog never stays up.
        response.getMsgLogisticsData(page, object : ResultListCallBack<List<MsgLogisticsModel>> {
            override fun onSuccess(entity: List<MsgLogisticsModel>?) {
                this@MsgLogisticsViewModel.onSuccess(entity)
                updateLoadingState(false)
            }

            override fun onFailure(ext: Throwable) {
                this@MsgLogisticsViewModel.onFailure(ext)
                updateLoadingState(false)
            }
        })
    }

    fun readMsg() {
        response.readMsg(0L, MsgType.LOGISTICS)
    }
}
