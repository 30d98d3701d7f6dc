/*
 * Holds one-shot UI messages as LiveData: toast text, snackbar text and ErrorMessage values, each
 * wrapped in LiveDataOnceDeliver so every observer sees it but getIfNotHandled returns it only
 * once. Views observe the read-only properties.
 */
package com.vallevel.common.lifecycle

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.vallevel.common.model.ErrorMessage

/**
 * @Description: 项目自定义 AndroidViewModel，分发提示消息与错误消息
 */
class AppViewModel(application: Application) : AndroidViewModel(application) {

    private val mToastMessage = MutableLiveData<LiveDataOnceDeliver<String>>()
    private val mSnackBarMessage = MutableLiveData<LiveDataOnceDeliver<String>>()

    val toastMessageLiveData: LiveData<LiveDataOnceDeliver<String>>
        get() = mToastMessage

    val snackBarMessageLiveData: LiveData<LiveDataOnceDeliver<String>>
        get() = mSnackBarMessage

    fun onErrorMessage(message: ErrorMessage) {
        // postValue hands the value to the main thread, so this may be called from a background
        // thread.
        mErrorMessage.postValue(LiveDataOnceDeliver(message))
    }

    private val mErrorMessage = MutableLiveData<LiveDataOnceDeliver<ErrorMessage>>()
    val errorMessageLiveData: LiveData<LiveDataOnceDeliver<ErrorMessage>> = mErrorMessage

}
