/*
 * Plain ViewModel with the same LiveData channels as BaseAppViewModel, plus a message channel for
 * the multi-state error case. Readers get read-only LiveData, and values are posted through the
 * update methods. Rx subscriptions added with addDisposable are cleared in onCleared, which clean
 * can also trigger directly.
 */
package com.vallevel.platform.v2.ui

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.vallevel.platform.module.base.MultipleLoadState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel() {

    private val mLoadingState = MutableLiveData<Boolean>()
    private val mSnackbarMsg = MutableLiveData<String>()
    private val mToastMsg = MutableLiveData<String>()
    private val mAlertMsg = MutableLiveData<String>()
    private val mDisposables = CompositeDisposable()
    private val mMultipleStatus = MutableLiveData<MultipleLoadState>()
    private val mMultipleStatusError = MutableLiveData<String>()

    val multipleStatusErrorMessage: LiveData<String>
        get() = mMultipleStatusError

    val multipleStatusLiveData: LiveData<MultipleLoadState>
        get() = mMultipleStatus

    protected fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun onCleared() {
        Log.d("BaseViewModel", "BaseViewModel onCleared")
        mDisposables.clear()
    }

    /**
     * Lets outside code run onCleared early. The composite stays usable afterwards, so new
     * subscriptions can still be added, and the framework clears them again when the ViewModel is
     * finally cleared.
     */
    fun clean() {
        onCleared()
    }

    fun getDisposable(): CompositeDisposable {
        return mDisposables
    }

    val snackBarMessageLiveData: LiveData<String>
        get() = mSnackbarMsg

    val loadingState: LiveData<Boolean>
        get() = mLoadingState

    val toastMessageLiveData: LiveData<String>
        get() = mToastMsg

    protected fun updateSnackBarMessage(message: String?) {
        mSnackbarMsg.postValue(message)
    }

    /**
     * Unlike the protected setters, this one and updateToastMessage are public, so code outside
     * the ViewModel can drive the loading flag and toasts.
     */
    fun updateLoadingState(newState: Boolean) {
        mLoadingState.postValue(newState)
    }

    fun updateToastMessage(message: String?) {
        mToastMsg.postValue(message)
    }

    protected fun updateMultipleStatus(newState: MultipleLoadState) {
        mMultipleStatus.postValue(newState)
    }

    /**
     * Both values are posted asynchronously and the status is queued first. A status observer that
     * reads multipleStatusErrorMessage.value inside its callback may therefore still see the
     * previous message.
     */
    protected fun updateMultipleError(error: String) {
        mMultipleStatus.postValue(MultipleLoadState.STATUS_ERROR)
        mMultipleStatusError.postValue(error)
    }
}
