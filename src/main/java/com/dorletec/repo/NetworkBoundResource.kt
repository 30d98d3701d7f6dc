/*
 * Coordinates a single cache-then-network load into a MediatorLiveData of Resource. The first
 * cache value is emitted as Loading, and then the code either fetches from the network or emits
 * the cache again as Success. After a successful fetch, the response is decoded and cached on the
 * disk executor, and the cache is then reloaded on the main thread and emitted as Success. After a
 * failed fetch, the old cache value is emitted with the Error. Subclasses supply the cache, the
 * call and the decoding.
 */
package com.dorletec.repo

import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.google.gson.JsonElement
import com.dorletec.repo.source.remote.ErrorRemoteResource
import com.dorletec.repo.source.remote.RemoteResource
import com.dorletec.repo.source.remote.SuccessRemoteResource
import java.util.concurrent.atomic.AtomicBoolean

abstract class NetworkBoundResource<ResultType>(internal val appExecutors: AppExecutors) {

    internal val result = MediatorLiveData<Resource<ResultType>>()
    private val started = AtomicBoolean(false)

    fun start(): LiveData<Resource<ResultType>> {
        // compareAndSet makes a repeat call to start return the same LiveData without adding its
        // sources again.
        if (started.compareAndSet(false, true)) {
            val dbSource = loadFromCache()
            result.addSource(dbSource) {
                // Only the first cache emission decides the path. Re-adding dbSource later makes
                // the mediator receive its latest value again.
                result.removeSource(dbSource)
                result.value = Resource.loading(it)
                if (shouldFetch(it)) {
                    fetchFromNetwork(dbSource)
                } else {
                    result.addSource(dbSource) { value ->
                        result.removeSource(dbSource)
                        setValue(Resource.success(value))
                    }
                }
            }
        }
        return result
    }

    @MainThread
    internal fun setValue(newValue: Resource<ResultType>) {
        // Skips values equal to the current one, so a repeated identical Success does not notify
        // observers again.
        if (result.value != newValue) {
            result.value = newValue
        }
    }

    internal fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()

        result.addSource(apiResponse) { rstSource ->
            result.removeSource(apiResponse)
            if (rstSource is SuccessRemoteResource) {
                // Decoding and cache writing run on the disk thread. The reload must go back to
                // the main thread because addSource and value updates on the mediator belong
                // there.
                appExecutors.executeOnDiskIO(Runnable {
                    cacheCallResult(processResponse(rstSource), rstSource.extras)
                    appExecutors.executeOnMainThread(Runnable {
                        val newDbSource = loadFromCache()
                        result.addSource(newDbSource) {
                            result.removeSource(newDbSource)
                            setValue(Resource.success(it))
                        }
                    })
                })
            } else if (rstSource is ErrorRemoteResource) {
                onFetchFailed(rstSource)
                // The failure is emitted together with whatever the cache last held, so observers
                // still get stale data.
                result.addSource(dbSource) {
                    result.removeSource(dbSource)
                    setValue(Resource.error(rstSource.reason, it))
                }
            }
        }
    }

    fun asLiveData() = result as LiveData<Resource<ResultType>>

    @WorkerThread
    abstract fun processResponse(response: SuccessRemoteResource): ResultType

    @WorkerThread
    protected abstract fun cacheCallResult(result: ResultType?, extras: JsonElement?)

    @MainThread
    protected open fun onFetchFailed(response: ErrorRemoteResource) {}

    @MainThread
    protected open fun shouldFetch(cache: ResultType?) = true

    @MainThread
    protected abstract fun loadFromCache(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<RemoteResource>

}
