/*
 * Callback reporting a fresh result, a possibly null cached result, or a failure.
 */
package com.vallevel.platform.api

import com.vallevel.platform.utils.http.ExceptionHandle

interface ResultCacheCallBack<T> {
    fun onSuccess(entity: T)

    fun onCacheSuccess(entity: T?)

    fun onFailure(ext: ExceptionHandle.ResponseThrowable?)
}
