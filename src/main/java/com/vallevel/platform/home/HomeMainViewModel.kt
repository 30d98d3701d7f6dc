/*
 * Fetches data for the home screen: the top menu with its logo, the bottom bar configuration, the
 * unread message count and a system message. Every request is built by ParamsUtil.getMapRequest
 * with the same logToken and turned into a typed result by RxResultCompat.handleBaseResult.
 * RxSchedulerHepler.io_main moves the work to IO and hands results back on the main thread, where
 * a MySubscriber handles them. Results reach observers through the MutableLiveData fields via
 * postValue, except the bottom configuration, which goes out on RxBus. getMessageCount and
 * getNewHomeConfig register their subscriptions through addDisposable.
 */
package com.vallevel.platform.home

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.main.MainBottomConfig
import com.vallevel.platform.bean.main.home.MsgUpdateBean
import com.vallevel.platform.home.data.bean.HomeLogo
import com.vallevel.platform.home.data.bean.HomeMenuInfo
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.BaseAppViewModel

import java.util.UUID

class HomeMainViewModel(application: Application) : BaseAppViewModel(application) {
    /**
     * Filled by a getNewHomeConfig call with isRefresh false; menuRefreshLiveData gets the same
     * payload on refresh, so first loads and refreshes reach different observers.
     */
    val menuLiveData = MutableLiveData<HomeMenuInfo>()
    val menuRefreshLiveData = MutableLiveData<HomeMenuInfo>()
    val appHomeLogoLiveData = MutableLiveData<HomeLogo>()
    val messageLiveData = MutableLiveData<String>()


    /**
     * Receives the system message only when its context is non-empty; otherwise sysEmptyLiveData
     * is set instead.
     */
    val sysLiveData = MutableLiveData<MsgUpdateBean>()

    fun getSystemMessage() {
        RetrofitUtil.getDefault().getMessageUpdate(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(MsgUpdateBean::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : MySubscriber<MsgUpdateBean>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // A failed request is reported the same way as an empty message, so
                        // observers of sysEmptyLiveData see true in both cases.
                        sysEmptyLiveData.postValue(true)
                    }

                    override fun _onNext(tObjet: MsgUpdateBean) {
                        val context = tObjet.context

                        when {
                            // Null and "" both count as empty; for example, a result whose context
                            // is "" posts true to sysEmptyLiveData and nothing to sysLiveData.
                            context.isNullOrEmpty() -> {
                                sysEmptyLiveData.postValue(true)
                            }
                            else -> {
                                sysLiveData.postValue(tObjet)
                            }
                        }
                    }
                })
    }

    fun getMessageCount() {
        // The count comes back as a String and is posted unchanged; on error it is only logged, so
        // messageLiveData keeps its previous value.
        RetrofitUtil.getDefault().getMessageCount(ParamsUtil.getMapRequest(mapOf("state" to 1), logToken))
                .compose(RxResultCompat.handleBaseResult(String::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onNext(tObjet: String) {

                        messageLiveData.postValue(tObjet)

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                    }
                })
    }

    /**
     * One random UUID per view model instance, passed to every request in this class so they all
     * carry the same token; it is set while the instance is built, before any method can run.
     */
    val logToken: String = UUID.randomUUID().toString()

    fun getNewHomeConfig(isRefresh: Boolean) {
        RetrofitUtil.getDefault().getPlatformHomeTopMenu(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(HomeMenuInfo::class.java))
                .compose(RxSchedulerHepler.io_main())
                .doOnSubscribe {
                    addDisposable(it)
                    // Only a first load turns the loading state on; with isRefresh true this step
                    // is skipped.
                    if (!isRefresh) {
                        updateLoadingState(true)
                    }
                }
                .subscribe(object : MySubscriber<HomeMenuInfo>() {
                    override fun _onNext(tObjet: HomeMenuInfo) {
                        // Cleared on both success and error, so the loading state does not stay on
                        // after a request finishes.
                        updateLoadingState(false)
                        // The logo is posted on every success, whether or not the call is a
                        // refresh.
                        appHomeLogoLiveData.postValue(HomeLogo(tObjet.logo_link, tObjet.logo_url))
                        if (isRefresh) {
                            menuRefreshLiveData.postValue(tObjet)
                        } else {
                            menuLiveData.postValue(tObjet)

                        }

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        LogUtils.e(responseThrowable)
                    }
                })
    }

    fun getMainBottomConfig(isRefresh: Boolean) {
        RetrofitUtil.getDefault().getSysBottomConfig(ParamsUtil.getMapRequest(emptyMap(), logToken))
                .compose(RxResultCompat.handleBaseResult(MainBottomConfig::class.java))
                .compose(RxSchedulerHepler.io_main())
                .subscribe(object : MySubscriber<MainBottomConfig>() {
                    override fun _onNext(tObjet: MainBottomConfig) {
                        // Broadcast on RxBus rather than through a LiveData, so any RxBus
                        // subscriber for MainBottomConfig receives it.
                        RxBus.getIntanceBus().post(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)

                    }
                })
    }

    /**
     * Set to true when the system message request fails or returns an empty context; nothing in
     * this class sets it back to false.
     */
    val sysEmptyLiveData = MutableLiveData<Boolean>()


}
