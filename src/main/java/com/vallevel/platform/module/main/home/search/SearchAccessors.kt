package com.vallevel.platform.module.main.home.search

import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

/*
 * Bridge for SearchActivity, which reads the view model's disposables with property syntax.
 */

internal val BaseViewModel.disposable: CompositeDisposable get() = getDisposable()
