package com.vallevel.platform.module.base

import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Property form of BaseViewModel.getDisposable(), the subscriptions the view model holds, as the
 * dialog bases in this package read it.
 */
val BaseViewModel.disposable: CompositeDisposable
    get() = getDisposable()
