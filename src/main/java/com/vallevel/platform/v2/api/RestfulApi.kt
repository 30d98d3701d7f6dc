/*
 * Wraps a single POST endpoint of ApiService into several typed RxJava calls. Every call sends the
 * body through mWebService.post. post and postGetList hand the reply to RxResultCompat and move
 * both subscription and delivery to the io scheduler. The ServerResponse variants and
 * postGetOriginResultString decrypt the reply's ciphertext themselves. Decrypted text is read as a
 * JSON object whose state, code, message, total and pay_type fields are copied into a
 * ServerResponse, and obj is converted only when state is true and code is 200. Subclasses add
 * endpoint methods that pass their own apiToken when building request bodies.
 */
package com.vallevel.platform.v2.api

import com.vallevel.platform.api.ApiService
import com.vallevel.platform.bean.RequestParams
import com.vallevel.platform.utils.AESCipherUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody
import org.json.JSONObject
import java.util.UUID

abstract class RestfulApi {
    companion object {
        private const val STATUS_CODE_SUCCESS = 200
        private const val KEY_TOTAL = "total"
        private const val KEY_PAY_TYPE = "pay_type"
        private const val KEY_STATE = "state"
        private const val KEY_CODE = "code"

        /**
         * 返回数据字段
         */
        private const val KEY_DATA = "obj"

        /**
         * 返回消息字段
         */
        private const val KEY_MESSAGE = "message"
    }

    /**
     * Retrofit服务
     */
    private val mWebService: ApiService by lazy { RetrofitUtil.getDefault() }

    /**
     * api访问token
     */
    val apiToken:String = UUID.randomUUID().toString()

    /**
     * Post请求方式公共方法
     * @param urlPath 接口路径
     * @param requestBody 请求参数
     * @return 一个被观察者
     */
    fun <T> post(
        urlPath: String,
        requestBody: RequestBody,
        resultType: Class<T>
    ): Observable<T> =
        mWebService.post(urlPath, requestBody)
            //从返回结果中取出需要的obj字段
            .compose(RxResultCompat.handleBaseResult(resultType))
            //设置请求的线程为Io线程(子线程)
            .subscribeOn(Schedulers.io())
            //设置发布的线程为Io线程(子线程)
            .observeOn(Schedulers.io())

    /**
     * Post请求方式公共方法
     * @param urlPath 接口路径
     * @param requestBody 请求参数
     * @return 一个被观察者
     */
    fun <T> postGetList(urlPath: String, requestBody: RequestBody, resultType: Class<T>): Observable<List<T>> =
        mWebService.post(urlPath, requestBody)
            //从返回结果中取出需要的obj字段
            .compose(RxResultCompat.handleBaseListResult(resultType))
            //设置请求的线程为Io线程(子线程)
            .subscribeOn(Schedulers.io())
            //设置发布的线程为Io线程(子线程)
            .observeOn(Schedulers.io())

    /**
     * Post请求方式公共方法(带返回参数中的其他字段)
     * @param urlPath 接口路径
     * @param requestBody 请求参数
     * @return 一个被观察者
     */
    fun <T> postGetResponseObject(urlPath: String, requestBody: RequestBody, dataType: Class<T>): Observable<ServerResponse<T>> {
        // There is no observeOn here, so subscribers get the ServerResponse on whatever thread the
        // upstream emits. Parsing failures do not reach onError; they come back inside the
        // response as code -1.
        return mWebService.post(urlPath, requestBody)
            .subscribeOn(Schedulers.io())
            .map { result ->
                parseResultObject(result, dataType)
            }
    }

    /**
     * Post请求方式公共方法(带返回参数中的其他字段)
     * @param urlPath 接口路径
     * @param requestBody 请求参数
     * @return 一个被观察者
     */
    fun <T> postGetResponseObjectList(urlPath: String, requestBody: RequestBody, dataType: Class<T>)
            : Observable<ServerResponse<List<T>>> {

        // This is the list counterpart of postGetResponseObject, with the same threading and the
        // same folding of parse failures into code -1.
        return mWebService.post(urlPath, requestBody)
            .subscribeOn(Schedulers.io())
            .map { result ->
                parseResultObjectList(result, dataType)
            }

    }

    /**
     * Post请求方式公共方法(返回原始的解密字符串，若是返回结果不需要obj字段，那么需要用返回的原始串自己解析)
     * @param urlPath 接口路径
     * @param requestBody 请求参数
     * @return 一个被观察者
     */
    fun postGetOriginResultString(urlPath: String, requestBody: RequestBody): Observable<String> =
        mWebService.post(urlPath, requestBody)
            .subscribeOn(Schedulers.io())
            .map { result -> decryptOriginString(result) }

    /**
     * 返回数据中的obj解析为一个对象
     */
    private fun <T> parseResultObject(result: RequestParams<String>, clazz: Class<T>): ServerResponse<T> {
        // The response starts at code -1, so a reply that throws before the common fields are read
        // is reported as a failure.
        val response = ServerResponse<T>()
        try {
            val resultStr = decryptOriginString(result)
            //获取json对象
            val resultJsonObject = JSONObject(resultStr)
            // Common fields are filled before obj is looked at, so they stay available when obj is
            // skipped; for example {"state":true,"code":500} leaves data null.
            parseCommonFieldToResponse(resultJsonObject, response)

            //数据正确返回才解析obj字段
            if (response.state && response.code == STATUS_CODE_SUCCESS) {
                // optString yields an empty string when obj is absent, and the text of a nested
                // object or array when it is present.
                val obj = resultJsonObject.optString(KEY_DATA)
                response.data = if (clazz == String::class.java) {
                    // For String results the raw obj text is returned unparsed, so callers can
                    // read it themselves.
                    obj as T
                } else {
                    GsonUtil.getInstance().fromJson(obj, clazz)
                }
            }

        } catch (e: Exception) {
            // Any failure from decryption, JSON or Gson lands here. Fields already copied, such as
            // state and total, keep their parsed values, while code and message are overwritten.
            response.code = -1
            response.message = e.message ?: e.toString()
        }
        return response
    }

    /**
     * 返回数据中的obj解析为一个对象列表
     */
    private fun <T> parseResultObjectList(result: RequestParams<String>, clazz: Class<T>): ServerResponse<List<T>> {
        val response = ServerResponse<List<T>>()
        try {
            val resultStr = decryptOriginString(result)
            //获取json对象
            val resultJsonObject = JSONObject(resultStr)
            parseCommonFieldToResponse(resultJsonObject, response)

            //数据正确返回才解析obj字段
            if (response.state && response.code == STATUS_CODE_SUCCESS) {
                val obj = resultJsonObject.optString(KEY_DATA)
                response.data = GsonUtil.getInstance().fromJsonList(obj, clazz)
            }

        } catch (e: Exception) {
            response.code = -1
            response.message = e.message ?: e.toString()
        }
        return response
    }

    /**
     * 将json解析成的普通字段赋给response
     */
    private fun parseCommonFieldToResponse(resultJson: JSONObject, response: ServerResponse<*>) {
        //是否请求成功
        response.state = resultJson.optBoolean(KEY_STATE)
        //返回码
        response.code = resultJson.optInt(KEY_CODE)
        // optString and optInt fall back to an empty string and 0 when a key is missing, so a
        // reply without code ends with code 0, not 200.
        response.message = resultJson.optString(KEY_MESSAGE)
        //总数
        response.total = resultJson.optInt(KEY_TOTAL)
        //支付方式
        val payTypeJson = resultJson.optString(KEY_PAY_TYPE)
        // A missing or empty pay_type is skipped, so payType keeps its empty-list default instead
        // of being handed to Gson.
        if (!payTypeJson.isNullOrEmpty()) {
            response.payType = GsonUtil.getInstance().fromJsonList(payTypeJson, Int::class.java)
        }
    }

    /**
     * 解密返回的原始加密字符串
     */
    private fun decryptOriginString(result: RequestParams<String>): String =
        AESCipherUtil.decrypt(result.ciphertext.toByteArray())
}
