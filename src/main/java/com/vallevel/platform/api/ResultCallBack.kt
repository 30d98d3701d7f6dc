/*
 * Request callback where only onSuccess must be implemented; the failure and start hooks default
 * to empty bodies.
 */
package com.vallevel.platform.api

import com.vallevel.platform.utils.http.ExceptionHandle

interface ResultCallBack<T> {
    fun onSuccess(entity: T?)
    fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
    }

    fun onResponseStart() {
    }
}
