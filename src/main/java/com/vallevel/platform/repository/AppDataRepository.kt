/*
 * Wraps a shared DataRepo in a process-wide singleton that turns a path, parameters and headers
 * into a RequestInfo, sends object, list or type-token requests, and returns LiveData of Resource
 * results. init must run once before get; it sets up the session manager, the web API and a
 * request factory. Every emitted Resource passes through handleRequestResult, which logs it and
 * lets registered handlers claim errors, which are then rewrapped as IgnoreException.
 */
package com.vallevel.platform.repository

import android.content.Context
import android.provider.Settings
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.google.gson.reflect.TypeToken
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.DataRepo
import com.dorletec.repo.RequestInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import com.dorletec.repo.source.remote.SessionManager
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient

class AppDataRepository private constructor(mFactory: RequestInfoFactory) {

    /**
     * Handlers are kept in registration order, each at most once, and are consulted for every
     * Error result.
     */
    private val exceptionHandlers = mutableListOf<ResourceExceptionHandler>()

    companion object {
        private val TAG = AppDataRepository::class.java.simpleName

        // Throws IllegalStateException until init has run once.
        fun get(): AppDataRepository {
            if (!sInitializer.get()) {
                throw IllegalStateException("Not initialized, call AppDataRepository#init(Context) before use it")
            }
            return sInstance
        }

        fun init(
            context: Context,
            baseUrl: String,
            client: OkHttpClient? = null,
            factory: RequestInfoFactory? = null
        ) {
            // Only the first call flips the flag and builds the instance; any later call, even
            // with a different baseUrl or client, does nothing.
            if (sInitializer.compareAndSet(false, true)) {
                val requestFactory = factory ?: run {
                    // This value is shared by many devices, so it is treated as no id at all
                    val eventId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        ?.takeIf { it != "9774d56d682e549c" } ?: ""
                    // Falls back to the literal "WTF" when versionName is null or the package
                    // lookup throws.
                    val version = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "WTF"
                    } catch (e: Exception) {
                        "WTF"
                    }
                    DefaultFactory(eventId, version)
                }
                SessionManager.init(context)
                WebApi.init(baseUrl, client)
                sInstance = AppDataRepository(requestFactory)
            }
        }

        private val sInitializer = AtomicBoolean(false)
        private lateinit var sInstance: AppDataRepository
        // Created on first use, so WebApi is read only when the first request is made.
        private val repo by lazy {
            DataRepo(WebApi.get())
        }
    }

    @JvmOverloads
    fun <T> requestObjectResult(
        path: String,
        params: Map<String, Any?>,
        resultType: Class<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<T>> = mFactory.buildRequestInfo(path, params, headers).let {
        handleRequestResult(it, repo.request(it, resultType))
    }

    @JvmOverloads
    fun <T> requestListResult(
        path: String,
        params: Map<String, Any?>,
        resultType: Class<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<List<T>>> = mFactory.buildRequestInfo(path, params, headers).let {
        handleRequestResult(it, repo.requestList(it, resultType))
    }

    @JvmOverloads
    fun <T> request(
        path: String,
        params: Map<String, Any?>,
        resultType: TypeToken<T>,
        headers: Map<String, String> = emptyMap()
    ): LiveData<Resource<T>> = mFactory.buildRequestInfo(path, params, headers).let {
        handleRequestResult(it, repo.request(it, resultType))
    }


    /**
     * Uses the given RequestInfo as is, without passing it through the factory.
     */
    fun <T> request(
        requestInfo: RequestInfo,
        resultType: TypeToken<T>
    ): LiveData<Resource<T>>  = handleRequestResult(requestInfo, repo.request(requestInfo, resultType))

    /**
     * Runs for each emission, including Loading, so logging and handler dispatch happen once per
     * state change.
     */
    private fun <T> handleRequestResult(
        requestInfo: RequestInfo,
        liveData: LiveData<Resource<T>>
    ): LiveData<Resource<T>> = Transformations.map(liveData) { resource ->
        val params = when (requestInfo) {
            is ApiRequestInfo -> JsonUtil.encode(requestInfo.params)
            else -> requestInfo.requestKey()
        }
        val typeName = when (resource) {
            is Resource.Loading -> "Loading"
            is Resource.Success -> "Success"
            is Resource.Error -> "Error"
        }
        // Logs the URL, the parameters (JSON for ApiRequestInfo, the request key otherwise), the
        // state name and the whole resource as JSON.
        Log.d(
            TAG, "\n[Repo-Request-url]: ${requestInfo.url()}" +
                    "\n[Repo-Request-params]: $params" +
                    "\n[Repo-Result-type]: $typeName" +
                    "\n[Repo-Result-data]: ${JsonUtil.encode(resource)}"
        )
        if (resource is Resource.Error) {
            var result: Resource<T> = resource
            resource.reason.let {
                // Only ResponseException carries a code; any other failure reaches handlers as -1.
                val code = if (it is ResponseException) it.code else -1
                // Every handler is called even after one returns true; if any does, the result
                // becomes an IgnoreException that keeps the original reason and data.
                exceptionHandlers.forEach {handler ->
                    if (handler.handleException(code, resource.reason)) {
                        result = Resource.error(IgnoreException(resource.reason, "exception handler has handled"), resource.data)
                    }
                }
            }
            result
        } else {
            resource
        }
    }

    fun registerExceptionHandler(handler: ResourceExceptionHandler) {
        if (!exceptionHandlers.contains(handler)) {
            exceptionHandlers += handler
        }
    }

    fun unregisterExceptionHandler(handler: ResourceExceptionHandler) {
        // Removing a handler that was never registered does nothing.
        exceptionHandlers -= handler
    }


    fun clean() = repo.clean()

    private val mFactory: RequestInfoFactory = mFactory

    /**
     * Used when init gets no factory; it puts the device id and app version into every
     * ApiRequestInfo.
     */
    private class DefaultFactory(
        private val deviceId: String,
        private val appVersion: String
    ) : RequestInfoFactory {
        override fun buildRequestInfo(
            path: String,
            params: Map<String, Any?>,
            headers: Map<String, String>
        ): RequestInfo {
            return ApiRequestInfo(path, params, headers, deviceId, appVersion)
        }
    }
}
