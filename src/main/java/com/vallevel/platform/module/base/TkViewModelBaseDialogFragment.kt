/*
 * Extends the base dialog fragment with a view model that subclasses supply through
 * createViewModel, which runs before the layout is inflated. The view model's loading flag shows
 * or hides a cancellable progress dialog, and its toast messages appear as custom toasts.
 * Cancelling the progress disposes the view model's disposable.
 */
package com.vallevel.platform.module.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer

import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.v2.ui.BaseViewModel
import com.vallevel.platform.v2.utils.ProgressUtil

abstract class TkViewModelBaseDialogFragment<T : BaseViewModel> : TkBaseDialogFragment(),ProgressCancelListener {

    private var viewModel: T? = null
    /**
     * Throws if called before onCreateView has assigned the view model.
     */
    fun getViewModel(): T {
        return viewModel!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = createViewModel()
        if (viewModel == null) {
            throw NullPointerException("view model must not be null please init viewModel")
        }
        initViewModelBaseConfig()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initViewModelBaseConfig() {
        //baseloading
        getViewModel().loadingState.observe(viewLifecycleOwner, mBaseLoadingState)

        //message data observe
        getViewModel().toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)

    }

    abstract fun createViewModel(): T

    /**
     * True shows the progress dialog with this fragment as its cancel listener; false hides it.
     */
    private val mBaseLoadingState = Observer<Boolean> { aBoolean ->
        if (aBoolean) {
            ProgressUtil.showProgressDialog(requireContext(), this,this)
        } else {
            ProgressUtil.hideProgress(this)
        }
    }
    private val toastMessageObserver = Observer<String> { s -> showMessage(s) }

    fun showMessage(message: String?) {
        FlexibleToast.showCustomToast(requireContext(), message)
    }

    override fun onCancelProgress() {
        // Disposes only once, leaving an already disposed subscription alone.
        if (!getViewModel().disposable.isDisposed) {
            getViewModel().disposable.dispose()
        }
    }
}
