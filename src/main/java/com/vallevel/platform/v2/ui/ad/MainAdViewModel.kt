/*
 * Loads the main ad and the splash ad from the network and runs a periodic log upload. getAdInfo
 * fetches ad entries for the current user ID and publishes the first one, or null, through
 * adInfoLiveData. getSplashAdData sends the screen size, unwraps the AdData result and passes its
 * advert_list to SplashAdHelper to download images. intervalLog sends buffered logs on a timer.
 * Every subscription is handed to BaseViewModel's addDisposable.
 */
package com.vallevel.platform.v2.ui.ad

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.api.SplashAdService
import com.vallevel.platform.bean.splash.AdData
import com.vallevel.platform.bean.splash.AdPostData
import com.vallevel.platform.module.splash.SplashAdHelper
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.v2.api.ADApi
import com.vallevel.platform.v2.repo.entity.MainADInfo
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class MainAdViewModel : BaseViewModel() {

    /**
     * Created on the first getAdInfo call, not when the view model is built.
     */
    private val mWebService by lazy { ADApi() }
    /**
     * Written only here and exposed read-only through adInfoLiveData.
     */
    private val mAdInfo = MutableLiveData<MainADInfo>()

    val adInfoLiveData: LiveData<MainADInfo>
        get() = mAdInfo


    fun getAdInfo() {
        val disposable = mWebService.getMainAdInfo(CommonUtil.getInstance().userID)
            .subscribe({ list ->
                if (list.isEmpty()) {
                    // An empty list posts null, so observers can tell "no ad" apart from an older
                    // value.
                    mAdInfo.postValue(null)
                } else {
                    // Only the first entry is used; a list of three ads publishes list[0].
                    mAdInfo.postValue(list[0])
                }
            }, {
                // Errors are only logged, and the LiveData keeps whatever it held before.
                Log.e(TAG, it.toString())
            })
        addDisposable(disposable)
    }

    fun getSplashAdData() {
        // The request body carries the current screen width and height in pixels.
        RetrofitUtil.createCustomService(SplashAdService::class.java)
            .getSplashAdInfo(
                ParamsUtil.getRequestBody(
                    AdPostData(
                        ScreenUtils.getScreenWidth(),
                        ScreenUtils.getScreenHeight()
                    )
                )
            )
            .compose(RxResultCompat.handleBaseResult(AdData::class.java))
            .flatMap {
                // Replaces the AdData result with the image-download stream for its advert_list,
                // so _onNext receives what that stream emits, not the AdData.
                SplashAdHelper.downloadAdImageData(
                    AppApplication.getInstance().applicationContext,
                    it.advert_list
                )
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSubscribe { addDisposable(it) }
            .subscribe(object : MySubscriber<Any>() {

                // Failures anywhere in the chain, network or download, end up here and are only
                // logged.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable)
                }

                override fun _onNext(tObjet: Any) {
                    LogUtils.d(tObjet)
                }

            })
    }

    fun intervalLog() {
        // The first tick comes after 1 minute and then every 2 minutes, so ticks 0, 1, 2 fire at
        // 1, 3 and 5 minutes; each call starts a separate timer.
        val disposable = Observable.interval(1L, 2L, TimeUnit.MINUTES)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe {
                Log.d(TAG, it.toString())
                // 发送日志
                TkLogAgent.send()
            }
        addDisposable(disposable)
    }

    companion object {
        val TAG: String = MainAdViewModel::class.java.simpleName
    }
}
