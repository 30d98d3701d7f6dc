/*
 * Callback receiving a nullable result, or a raw Throwable on failure.
 */
package com.vallevel.platform.api

interface ResultListCallBack<T> {

    fun onSuccess(entity: T?)

    fun onFailure(ext: Throwable)

}
