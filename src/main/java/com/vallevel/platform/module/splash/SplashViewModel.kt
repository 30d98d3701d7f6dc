/*
 * Prepares splash-screen data. getSystemTime passes the offset between server and local time to
 * TkLogAgent. getAdConfig sends the screen size to the ad service and resolves the returned ad to
 * an image already stored by SplashAdHelper. On success, the file path and the navigation JSON
 * kept in mTkNavParamInfo are posted together in adLoadSuccessLiveData. Errors reaching _onError
 * post false to adShowLiveData.
 */
package com.vallevel.platform.module.splash

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.constant.TimeConstants
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.vallevel.platform.api.SplashAdService
import com.vallevel.platform.bean.splash.AdPostData
import com.vallevel.platform.bean.splash.SplashAdData
import com.vallevel.platform.bean.splash.SplashNavData
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.module.login.contract.LoginContract
import com.vallevel.platform.module.login.model.LoginModelImpl
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.applog.TkLogAgent
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class SplashViewModel : BaseViewModel() {

    private val loginModel: LoginContract.LoginModel = LoginModelImpl()

    val adShowLiveData = MutableLiveData<Boolean>()
    val adLoadSuccessLiveData = MutableLiveData<SplashNavData>()

    /**
     * Holds the JSON of the latest response's link_url; it stays "{}" until an ad response
     * arrives.
     */
    var mTkNavParamInfo: String = "{}"

    fun getSystemTime() {
        loginModel.getSysDate().map {
            // Yields the difference between the server time and the local time in milliseconds,
            // which TkLogAgent stores as its time span.
            val timeSpan = TimeUtils.getTimeSpan(it, TimeUtils.getNowString(), TimeConstants.MSEC)
            timeSpan
        }.subscribe(object : MySubscriber<Long>() {
            override fun _onNext(tObjet: Long) {
                TkLogAgent.setTimeSpan(tObjet)
            }

            override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
            }
        })
    }

    fun getAdConfig() {
        val service = RetrofitUtil.createCustomService(SplashAdService::class.java)
        // The request body carries the screen width and height in pixels.
        val postData = AdPostData(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
        val requestBody = ParamsUtil.getRequestBody(postData)
        service.getSplashAdInfo(requestBody)
            .compose(RxResultCompat.handleBaseResult(SplashAdData::class.java))
            .flatMap {
                // This is set before the file check, so it is updated even when the ad later
                // fails; _onNext reads it back.
                mTkNavParamInfo = GsonUtils.toJson(it.link_url).toString()
                Observable.just(it)
            }
            .flatMap(Function<SplashAdData, Observable<String>> { ad_data_t ->
                val list = DataBaseHelper.instance.getTkSplashDao().queryTkSplashAdData(ad_data_t.advert_img)
                if (list.isNotEmpty()) {
                    val tkAdDataTable = list[0]
                    if (SplashAdHelper.preFileExistence(tkAdDataTable.filePath)) {
                        return@Function Observable.just(tkAdDataTable.filePath)
                    } else {
                        return@Function Observable.error(BaseException("file path is not exists"))
                    }
                } else {
                    return@Function Observable.error(BaseException("file is not down load"))
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<String>() {
                override fun _onNext(tObjet: String) {
                    LogUtils.d(tObjet)
                    adLoadSuccessLiveData.postValue(SplashNavData(tObjet, mTkNavParamInfo))
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    LogUtils.e(responseThrowable)
                    adShowLiveData.postValue(false)
                }
            })
    }
}
