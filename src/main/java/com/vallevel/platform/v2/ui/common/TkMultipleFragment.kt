/*
 * Fragment base that adds an observer for MultipleStateResource values, switching the inherited
 * status view by the value's subtype.
 */
package com.vallevel.platform.v2.ui.common

import androidx.lifecycle.Observer
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.utils.http.ExceptionHandle

abstract class TkMultipleFragment : TkAppFragment() {


    /**
     * Null values and unmatched subtypes change nothing.
     */
    val multipleStatusResourceObserver = Observer<MultipleStateResource?> {
        if (it == null)
            return@Observer
        if (it is MultipleStateResource.Content) {
            multipleStatusView?.showContent()
        } else if (it is MultipleStateResource.Loading) {
            multipleStatusView?.showLoading()
        } else if (it is MultipleStateResource.Empty) {
            multipleStatusView?.showEmpty()
        } else if (it is MultipleStateResource.Error) {
            multipleStatusView?.showError()
            // Error text is set only for an ExceptionHandle.ResponseThrowable reason, using its
            // responseMessage; other errors keep whatever text the error view already shows.
            if (it.reason is ExceptionHandle.ResponseThrowable) {
                val message = it.reason.responseMessage
                showMultipleStatusResourceError(message)
            }
        } else if (it is MultipleStateResource.NoNetWork) {
            multipleStatusView?.showNoNetwork()
        }
    }


}
