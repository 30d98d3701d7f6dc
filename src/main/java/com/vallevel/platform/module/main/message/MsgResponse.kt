/*
 * Loads the message-center, activity and logistics lists from the backend and reports a read
 * action. Each request goes through Retrofit, is unwrapped by RxResultCompat, is mapped down to
 * its list and is handed to a caller's callback after RxSchedulerHepler.io_main() sets the
 * threads. The message-center path also overwrites its service entry with the latest
 * customer-service message read locally from Unicorn through messageContent. Every request made by
 * one instance carries that instance's logToken.
 */
package com.vallevel.platform.module.main.message

import com.qiyukf.unicorn.api.Unicorn
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.api.ResultListCallBack
import com.vallevel.platform.bean.main.msg.MsgActivityListData
import com.vallevel.platform.bean.main.msg.MsgActivityModel
import com.vallevel.platform.bean.main.msg.MsgCenter
import com.vallevel.platform.bean.main.msg.MsgIMessageInfo
import com.vallevel.platform.bean.main.msg.MsgListData
import com.vallevel.platform.bean.main.msg.MsgLogisticsListData
import com.vallevel.platform.bean.main.msg.MsgLogisticsModel
import com.vallevel.platform.bean.main.msg.MsgType
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import org.json.JSONObject
import java.util.UUID

class MsgResponse {
    /**
     * Generated once per MsgResponse instance and passed to every ParamsUtil.getMapRequest call,
     * so all requests from the same instance share one token.
     */
    private val logToken = UUID.randomUUID().toString()

    /**
     * Only this loader fires onResponseStart (through doOnSubscribe), which lets the caller show a
     * loading state; the paged loaders below never call it.
     */
    fun getMsgCenterData(resultCallBack: ResultCallBack<List<MsgCenter>>) {
        val request = ParamsUtil.getMapRequest(emptyMap(), logToken)
        RetrofitUtil.getDefault().getMsgCenterData(request)
            .compose(RxResultCompat.handleBaseResult(MsgListData::class.java))
            .map {
                // Each entry whose message_type matches MsgType.SERVICE gets its date, unread
                // count and text replaced in place from a fresh messageContent read; every other
                // entry passes through unchanged.
                for (msgCenter in it.msgList) {
                    if (msgCenter.message_type == MsgType.SERVICE.type) {
                        // the service entry shows the latest customer service (Qiyu) message
                        val qiYuMsgInfo = messageContent
                        msgCenter.create_date = qiYuMsgInfo.create_date
                        msgCenter.unread_count = qiYuMsgInfo.unread_count
                        msgCenter.message_content = qiYuMsgInfo.message_content
                    }
                }
                it.msgList
            }
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe { resultCallBack.onResponseStart() }
            .subscribe(object : MySubscriber<List<MsgCenter>>() {
                override fun _onNext(tObjet: List<MsgCenter>) {
                    resultCallBack.onSuccess(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }
            })
    }

    /**
     * Builds a new MsgIMessageInfo on every read by querying Unicorn, so two reads can differ if a
     * message arrives in between.
     */
    val messageContent: MsgIMessageInfo
        get():MsgIMessageInfo{
            val msgInfo = MsgIMessageInfo()
            val unReadCount = Unicorn.getUnreadCount()
            val info = Unicorn.queryLastMessage()
            // The unread count is set even when there is no last message; in that case the date
            // and text keep the defaults of MsgIMessageInfo.
            msgInfo.unread_count = unReadCount
            if (info != null) {
                msgInfo.create_date = info.time
                // Plain text wins; only a null or empty content falls back to the JSON in
                // attachStr.
                if (info.content == null || info.content.isEmpty()) {
                    try {
                        // A null attachStr leaves message_content at its default rather than the
                        // placeholder.
                        if (info.attachStr != null) {
                            val obj = JSONObject(info.attachStr.toString())
                                // Keys are tried in order: content, then message, then
                                // evaluation_setting.richTextThanks, and otherwise the bracketed
                                // placeholder label. For example, {"message":"hi"} yields "hi",
                                // while {"evaluation_setting":{}} yields the placeholder.
                                if (obj.has("content")) {
                                    msgInfo.message_content = obj.getString("content")
                                } else if (obj.has("message")) {
                                    msgInfo.message_content = obj.getString("message")
                                } else if (obj.has("evaluation_setting")) {
                                    val jsonObject = obj.getJSONObject("evaluation_setting")
                                    if (jsonObject.has("richTextThanks")) {
                                        msgInfo.message_content = jsonObject.getString("richTextThanks")
                                    } else {
                                        msgInfo.message_content = "[自定义消息]"
                                    }
                                } else {
                                    msgInfo.message_content = "[自定义消息]"
                                }
                        }
                    } catch (ignored: Exception) {
                        // Malformed JSON, or a key whose value is not of the requested type, makes
                        // the text empty instead of failing the read.
                        msgInfo.message_content = ""
                    }

                } else {
                    msgInfo.message_content = info.content
                }
            }
            return msgInfo
        }

    /**
     * Requests a fixed page size of 10 at the page index given by the caller; paging past the end
     * depends on what the server returns for that index.
     */
    fun getMsgActivityData(page: Int, resultCallBack: ResultListCallBack<List<MsgActivityModel>>) {
        val map = mapOf("page_size" to 10, "page_index" to page)
        val request = ParamsUtil.getMapRequest(map, logToken)
        RetrofitUtil.getDefault().getMsgActivityData(request)
            .compose(RxResultCompat.handleBaseResult(MsgActivityListData::class.java))
            .map {
                it.msgList
            }
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : MySubscriber<List<MsgActivityModel>>() {
                override fun _onNext(tObjet: List<MsgActivityModel>) {
                    resultCallBack.onSuccess(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }
            })
    }

    /**
     * Uses the same paging parameters as getMsgActivityData but calls the logistics endpoint and
     * parses MsgLogisticsListData.
     */
    fun getMsgLogisticsData(page:Int, resultCallBack: ResultListCallBack<List<MsgLogisticsModel>>) {
        val map = mapOf("page_size" to 10, "page_index" to page)
        val request = ParamsUtil.getMapRequest(map, logToken)
        RetrofitUtil.getDefault().getMsgLogisticsData(request)
            .compose(RxResultCompat.handleBaseResult(MsgLogisticsListData::class.java))
            .map {
                    it.msgList
            }
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : MySubscriber<List<MsgLogisticsModel>>() {
                override fun _onNext(tObjet: List<MsgLogisticsModel>) {
                    resultCallBack.onSuccess(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }
            })
    }

    /**
     * Posts a read report for the given id and type. Neither its success nor its failure is passed
     * back to the caller.
     */
    fun readMsg(message_id:Long, sMsgType: MsgType){
        val map = mapOf("message_id" to message_id, "message_type" to sMsgType.type)
        val request = ParamsUtil.getMapRequest(map, logToken)
        RetrofitUtil.getDefault().messageRead(request)
            .compose(RxResultCompat.handleHttpResult(String::class.java))
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : MySubscriber<HttpResult<String>>() {
                override fun _onNext(tObjet: HttpResult<String>) {
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                }
            })
    }

}
