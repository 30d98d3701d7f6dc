/*
 * Pairs a presenter type bound to this contract's View with that View.
 */
package com.vallevel.platform.module.base

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView

interface BaseContract {
    interface Presenter : IBasePresenter<View>
    interface View : IBaseView
}
