/*
 * Loads activity messages for MsgActivityFragment through MsgResponse, always requesting the page
 * number held by AppListViewModel. Refresh and load-more take the same path and use the view model
 * itself as the callback. loadFirstData also turns the loading state on and off around the
 * request.
 */
package com.vallevel.platform.module.main.message

import com.vallevel.platform.api.ResultListCallBack
import com.vallevel.platform.bean.main.msg.MsgActivityModel
import com.vallevel.platform.bean.main.msg.MsgType
import com.vallevel.platform.module.base.AppListViewModel

class MsgActivityViewModel : AppListViewModel<MsgActivityModel>() {
    private val response: MsgResponse = MsgResponse()

    override fun loadDataByRefresh() {
        loadData()
    }

    override fun loadDataByLoadMore() {
        loadData()
    }

    private fun loadData() {
        // Passing this view model as the callback sends results to its inherited onSuccess and
        // onFailure handlers.
        response.getMsgActivityData(page, this)
    }


    fun loadFirstData() {
        updateLoadingState(true)
        // The loading state is cleared on both success and failure, each time after the result has
        // been forwarded.
        response.getMsgActivityData(page, object : ResultListCallBack<List<MsgActivityModel>> {
            override fun onSuccess(result: List<MsgActivityModel>?) {
                this@MsgActivityViewModel.onSuccess(result)
                updateLoadingState(false)
            }

            override fun onFailure(responseThrowable: Throwable) {
                this@MsgActivityViewModel.onFailure(responseThrowable)
                updateLoadingState(false)
            }
        })

    }

    fun readMsg() {
        response.readMsg(0L, MsgType.ACTIVITY)
    }
}
