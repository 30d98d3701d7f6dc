/*
 * Builds Retrofit services for log upload whose OkHttp client appends a log_token query parameter
 * to every request. The shared interceptor serialises the outgoing body into a buffer, parses it
 * as JSON into RequestParams and copies its log_token into the URL. createService builds a fresh
 * client and Retrofit instance on each call, with Gson conversion and RxJava2 call adapters.
 */
package com.vallevel.platform.utils.applog

import com.blankj.utilcode.util.StringUtils
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.utils.gson.GsonUtil
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class LogHttpService {
    companion object {
        private val DEFAULT_TIMEOUT = 10
        private val DEFAULT_READ_TIMEOUT = 10
        private val headerInterceptor = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()

                var params:RequestParams<TkLogPostModel>? = null
                // A null body fails this type check, which leaves params null, so the token stays
                // empty.
                if (request.body is RequestBody) {
                    //获取请求参数
                    val buffer = Buffer()
                    request.body!!.writeTo(buffer)
                    // UTF-8 is the fallback; a charset in the Content-Type header overrides it.
                    var charset: Charset? = StandardCharsets.UTF_8
                    val contentType: MediaType? = request.body!!.contentType()
                    if (contentType != null) {
                        charset = contentType.charset(charset)
                    }
                    var str:String? = null
                    if (charset != null) {
                        str = buffer.readString(charset)
                    }
                    if (str != null)
                        // The cast is unchecked because Gson only sees the raw RequestParams
                        // class; only log_token is read from the result.
                        params = GsonUtil.getInstance().fromJson(str,RequestParams::class.java) as RequestParams<TkLogPostModel>;
                }
                // An absent or empty token still adds the parameter, as log_token with an empty
                // value.
                var log_token:String=""
                params?.apply {
                    if(!StringUtils.isEmpty(this.log_token)) log_token=this.log_token
                }
                val url = request.url.newBuilder()
                    .addQueryParameter("log_token", log_token)
                    .build()
                // Only the URL changes; the body was read into a separate buffer, and the original
                // body is sent as it was.
                return chain.proceed(request.newBuilder().url(url).build())
            }
        }

        @JvmStatic
        fun <T> createService(service: Class<T>): T {
            // Connect and write use DEFAULT_TIMEOUT and read uses DEFAULT_READ_TIMEOUT, all ten
            // seconds, and OkHttp retries failed connections.
            val mhttpClient = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(headerInterceptor)
                .connectTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT.toLong(), TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .client(mhttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(System.getProperty("app.server", "https://log-server.example"))
                .build()
                .create(service)
        }

    }

}
