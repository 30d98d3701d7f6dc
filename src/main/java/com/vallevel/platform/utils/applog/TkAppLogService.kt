/*
 * A Retrofit interface that posts a raw request body to the batch log endpoint and emits the
 * parsed RequestParams response.
 */
package com.vallevel.platform.utils.applog

import com.vallevel.platform.bean.RequestParams
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface TkAppLogService {
    @POST("/batch/logs")
    fun updateLog(@Body body: RequestBody): Observable<RequestParams<String>>
}
