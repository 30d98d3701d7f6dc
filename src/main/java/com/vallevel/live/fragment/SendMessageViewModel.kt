/*
 * Keeps the last draft in LiveData; cacheInput posts it asynchronously, and observers receive the
 * most recent value.
 */
package com.vallevel.live.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 可以跨越fragment存在的ViewModel，避免用户切出弹窗后输入丢失
 */
class SendMessageViewModel : ViewModel() {


    private val mLastInput = MutableLiveData<String>()

    val cachedInputLiveData: LiveData<String> = mLastInput

    /**
     * 缓存输入内容
     */
    fun cacheInput(text: String?) {
        mLastInput.postValue(text)
    }

}
