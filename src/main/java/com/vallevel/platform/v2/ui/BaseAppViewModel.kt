/*
 * Base AndroidViewModel that offers read-only LiveData for loading, snackbar, toast and
 * multi-state updates, while subclasses push values through the protected update methods. Every
 * update uses postValue, so it can be called from a background thread and reaches observers on the
 * main thread, and several posts made before delivery collapse into the last one. Rx subscriptions
 * registered with addDisposable are collected in one CompositeDisposable that is cleared when the
 * ViewModel is cleared.
 */
package com.vallevel.platform.v2.ui

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.module.base.MultipleLoadState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseAppViewModel(application: Application) : AndroidViewModel(application) {

    private val mLoadingState = MutableLiveData<Boolean>()
    private val mSnackbarMsg = MutableLiveData<String>()
    private val mToastMsg = MutableLiveData<String>()
    private val mAlertMsg = MutableLiveData<String>()
    private val mDisposables = CompositeDisposable()
    private val mMultipleStatus = MutableLiveData<MultipleLoadState>()

    val multipleStatusLiveData: LiveData<MultipleLoadState>
        get() = mMultipleStatus

    protected fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    override fun onCleared() {
        Log.d("BaseViewModel", "BaseViewModel onCleared")
        // clear disposes every subscription added so far but leaves the composite usable, so later
        // addDisposable calls still take effect.
        mDisposables.clear()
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

    protected fun updateLoadingState(newState: Boolean) {
        mLoadingState.postValue(newState)
    }

    protected fun updateToastMessage(message: String?) {
        mToastMsg.postValue(message)
    }

    protected fun updateMultipleStatus(newState: MultipleLoadState) {
        mMultipleStatus.postValue(newState)
    }
}
