/*
 * Base RxJava observer that turns every error into an ExceptionHandle.ResponseThrowable and hands
 * values and errors to the subclass through _onNext and _onError. Before an error is passed on, it
 * may trigger app-wide side effects: a login event on the RxBus, or opening a web page for a link
 * supplied with the error.
 */
package com.vallevel.platform.utils.http

import android.util.Log
import com.blankj.utilcode.util.NetworkUtils
import com.vallevel.library.base.LoginEvent
import com.vallevel.library.utils.AppManager
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R
import com.vallevel.platform.module.login.v2.view.LoginActivityKt
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.utils.rx.RxBus
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class MySubscriber<T> : Observer<T> {
    override fun onComplete() {
        Log.i(TAG, "MySubscriber.onComplete()")
    }

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) {
        _onNext(t)
    }

    override fun onError(e: Throwable) {
        Log.e(TAG, "MySubscriber.throwable = $e")
        Log.e(TAG, "MySubscriber.throwable = " + e.message)
        // With no network connection, the incoming error is dropped and replaced by a 1002
        // BaseException that carries the no-network message. The login and link handling below is
        // then skipped, even when the error is a BaseException.
        if (!NetworkUtils.isConnected()) {
            val handleException = ExceptionHandle.handleException(
                BaseException(
                    1002,
                    AppApplication.getInstance().getString(R.string.no_network_refresh_message),
                    "",
                    ""
                )
            )
            _onError(handleException)
        } else if (e is BaseException) {
            // 登录失效类错误码：通知重新登录
            if (e.errorCode == 405 || e.errorCode == 403
                || e.errorCode == 505 || e.errorCode == 504 ||
                e.errorCode == 506 || e.errorCode == 507 ||
                e.errorCode == 508
            ) {
                // No login event is posted while the login screen is already the current activity.
                if (AppManager.getAppManager().currentActivity() !is LoginActivityKt) {
                    RxBus.getIntanceBus().post(LoginEvent(e.errorCode, e.message))
                }
            } else if (e.errorCode == 900) {
                val activity = AppManager.getAppManager().currentActivity()
                // The link page opens only when it is not already the current activity. In both
                // branches the error still falls through to _onError below.
                if (activity !is CustomBarWebActivity) {
                    CustomBarWebActivity.lunch(
                        activity,
                        e.linkUrl,
                        null
                    )
                }
            }
            val handleExceptionException = ExceptionHandle.handleException(e)
            _onError(handleExceptionException)
        } else {
            val handleExceptionThrowable = ExceptionHandle.handleException(e)
            _onError(handleExceptionThrowable)
        }
    }

    abstract fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable)
    abstract fun _onNext(tObjet: T)

    companion object {
        private val TAG = MySubscriber::class.java.simpleName
    }
}
