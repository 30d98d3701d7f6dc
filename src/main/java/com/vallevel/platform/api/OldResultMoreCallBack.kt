/*
 * Callback that keeps first-load results apart from load-more results and reports failures with a
 * refresh flag.
 */
package com.vallevel.platform.api

public interface OldResultMoreCallBack<T> {
    fun onSuccess(entity: T)
    fun onMoreSuccess(entity: T)
    fun onFailure(isRefresh: Boolean, message: String)
}
