/*
 * Holds the message-center state for the UI. getMsgCenterData publishes the server list, with its
 * service entry already filled from Unicorn, into dataLiveData; getMessageUpdate publishes only
 * the latest customer-service message into qiyuMessageLiveData. One MsgResponse, and so one
 * logToken, serves every request from this view model.
 */
package com.vallevel.platform.module.main.message

import androidx.lifecycle.MutableLiveData
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.qiyukf.unicorn.api.Unicorn
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.main.msg.MsgCenter
import com.vallevel.platform.bean.main.msg.MsgIMessageInfo
import com.vallevel.platform.bean.main.msg.MsgType
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.v2.ui.BaseViewModel

class MsgViewModel : BaseViewModel() {
    val response = MsgResponse()

    val dataLiveData = MutableLiveData<List<MsgCenter>>()

    val qiyuMessageLiveData = MutableLiveData<MsgIMessageInfo>()

    fun getMsgCenterData(isInit: Boolean) {
        response.getMsgCenterData(object :ResultCallBack<List<MsgCenter>>{
            override fun onResponseStart() {
                super.onResponseStart()
                // Only an initial load toggles the loading indicator, so a refresh updates the
                // data without showing it.
                if (isInit) {
                    updateLoadingState(true)
                }
            }

            override fun onSuccess(result: List<MsgCenter>?) {
                // A null result is stored as is, so observers of dataLiveData must accept null.
                dataLiveData.value = result
                if (isInit) {
                    updateLoadingState(false)
                }
            }
            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                // Errors are shown as a toast on every load, initial or not.
                updateToastMessage(responseThrowable.responseMessage)
                if (isInit) {
                    updateLoadingState(false)
                }
            }
        })

    }

    fun getMessageUpdate(){
        // postValue lets this run off the main thread; messageContent queries Unicorn again on
        // each call.
        qiyuMessageLiveData.postValue(response.messageContent)
    }

    fun readAll(){
        try {
            // The local unread counts are cleared through NIMClient only when Unicorn reports it
            // is initialised; any exception is printed and swallowed.
            if (Unicorn.isInit()) {
                NIMClient.getService(MsgService::class.java).clearAllUnreadCount()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
       // Runs even if the local clear failed or was skipped, reporting id 0 with MsgType.ALL to
       // the server.
       response.readMsg(0,MsgType.ALL)
    }

}
