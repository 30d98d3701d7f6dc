/*
 * Loads the home banner list from two sources. A local database query is handed to onCacheSuccess
 * as soon as it emits. A network request keeps only the data entries whose controlCode is
 * "new_banner" and merges their items into one list. The two streams are zipped, so onSuccess gets
 * the network list only after both sides have produced a value, and an error from either side goes
 * to onFailure.
 */
package com.vallevel.platform.module.main.home.v2.fragment

import android.util.Log
import com.vallevel.platform.api.ResultCacheCallBack
import com.vallevel.platform.bean.main.home.social.SocialBannerDetail
import com.vallevel.platform.bean.main.home.social.SocialDecorateData
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.UUID

class NewProductResponse {

    /**
     * Generated once per instance, so every request made by this object passes the same token to
     * ParamsUtil.getMapRequest.
     */
    val logToken = UUID.randomUUID().toString()

    fun getNewProductBanner(resultCallBack: ResultCacheCallBack<List<SocialBannerDetail>>) {
        val cacheObservable = DataBaseHelper.instance
            .querySocialHomePageData()
            .doOnNext {
                Log.d(
                    "NewProductResponse",
                    "Thread.currentThread().name : ${Thread.currentThread().name}  cacheSize: ${it.size}"
                )
                // Fires from doOnNext on each cache emission, whatever the network call later
                // does.
                resultCallBack.onCacheSuccess(it)
            }
        val httpObservable = RetrofitUtil.getDefault()
            .getSocialHomePageData(ParamsUtil.getMapRequest(emptyMap(), logToken))
            .compose(RxResultCompat.handleBaseResult(SocialDecorateData::class.java))
            .flatMap { appHomeDecorateResponse -> Observable.fromIterable(appHomeDecorateResponse.dataList) }
            .filter {
                Log.d("NewProductResponse", "it.controlCode: ${it.controlCode}")
                // Items from every matching entry are appended in order, so entries holding 3 and
                // 2 banners give one list of 5. If nothing matches, collect still emits an empty
                // list.
                it.controlCode == "new_banner"
            }
            .collect({ ArrayList<SocialBannerDetail>() }, { list, t ->
                list.addAll(t.control_data.list)
            }).toObservable()
        // The cached result is only reported through onCacheSuccess; the zipped value is the network result
        RetrofitUtil.executeResult(
            Observable.zip<List<SocialBannerDetail>, List<SocialBannerDetail>, List<SocialBannerDetail>>(
                cacheObservable,
                httpObservable,
                BiFunction { _, t2 -> t2 }
            ), object : MySubscriber<List<SocialBannerDetail>>() {
                // Receives the second zip argument, the network list, while the paired cache value
                // is dropped by the BiFunction.
                override fun _onNext(tObjet: List<SocialBannerDetail>) {
                    resultCallBack.onSuccess(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    resultCallBack.onFailure(responseThrowable)
                }
            })
    }
}
