/*
 * Holds three LiveData values: a pager height, a child View and a child RecyclerView. They are
 * exposed as mutable, so any holder of this view model can both set and observe them.
 */
package com.vallevel.platform.home.widget

import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.v2.ui.BaseViewModel

class NestedViewModel : BaseViewModel() {
    private val pagerHeight: MutableLiveData<Int> = MutableLiveData()
    private val childView: MutableLiveData<View> = MutableLiveData()
    private val childList: MutableLiveData<RecyclerView> = MutableLiveData()

    fun getPagerHeight(): MutableLiveData<Int> = pagerHeight
    fun getChildView(): MutableLiveData<View> = childView
    fun getChildList(): MutableLiveData<RecyclerView> = childList

}
