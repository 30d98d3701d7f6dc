/*
 * Retrofit endpoint that posts a caller-built body to fetch the splash advertisement image info,
 * returned as RequestParams<String> through an Observable.
 */
package com.vallevel.platform.api

import com.vallevel.platform.bean.RequestParams
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface SplashAdService {

    /**
     * 获取开启广告图
     *
     * @param requestBody
     * @return
     */
    @POST("/platform_decorate/home_advert")
    fun getSplashAdInfo(@Body requestBody: RequestBody): Observable<RequestParams<String>>
}
