/*
 * Requests a channel page or a channel group by ID and publishes each result through read-only
 * LiveData backed by private mutable holders. Both request methods follow the same path. The
 * lazily created ChannelResponse returns a stream, and on subscribe the subscription goes to
 * addDisposable and the loading flag is raised. After the stream ends, either way, the flag is
 * lowered, and each emitted item is posted to its LiveData. Errors are received and ignored, so
 * the LiveData keeps its previous value. The same otherParamsMap goes with both requests; it is a
 * HashMap exposed only as a read-only Map.
 */
package com.vallevel.platform.module.main.h5

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.h5.ChannelGroupInfo
import com.vallevel.platform.bean.h5.ChannelPageInfo
import com.vallevel.platform.module.main.h5.response.ChannelResponse
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseAppViewModel

/**
 * Description:专场（频道页、频道分组）接口请求
 *
 */
class ChannelViewModel(application: Application) : BaseAppViewModel(application) {

    private val _channelGroupLiveData = MutableLiveData<ChannelGroupInfo>()
    val channelGroupLiveData: LiveData<ChannelGroupInfo> = _channelGroupLiveData

    private val _channelPageLiveData = MutableLiveData<ChannelPageInfo>()
    val channelPageLiveData: LiveData<ChannelPageInfo> = _channelPageLiveData

    //请求频道页、频道分组时附加参数
    val otherParamsMap: Map<String, Any> = HashMap()

    //频道请求的对象
    private val response: ChannelResponse by lazy {
        ChannelResponse()
    }

    /**
     * 根据频道ID请求频道页面
     * @param pageID  频道ID
     */
    fun getChannelPageInfo(pageID: String) {
        response.getChannelPageInfo(
            pageID, otherParamsMap
        ).doOnSubscribe {
            // The subscription is handed to the base view model before any item can arrive.
            addDisposable(it)
            updateLoadingState(true)
        }.doAfterTerminate {
            updateLoadingState(false)
        }.subscribe(object : MySubscriber<ChannelPageInfo>() {
            override fun _onNext(tObjet: ChannelPageInfo) {
                // postValue lets the stream deliver from a background thread.
                _channelPageLiveData.postValue(tObjet)
            }

            // A failure leaves the page LiveData untouched and shows nothing beyond the loading
            // flag reset.
            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {}
        })
    }

    /**
     * 根据频道分组ID请求频道分组
     * @param nav_group_id  频道分组ID
     */
    fun getChannelGroupInfo(nav_group_id: String) {
        response.getChannelGroupInfo(
            nav_group_id, otherParamsMap
        ).doOnSubscribe {
            addDisposable(it)
            updateLoadingState(true)
        }.doAfterTerminate {
            updateLoadingState(false)
        }.subscribe(object : MySubscriber<ChannelGroupInfo>() {
            override fun _onNext(tObjet: ChannelGroupInfo) {
                _channelGroupLiveData.postValue(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {}
        })
    }

}
