package com.vallevel.platform.module.main.my.fund.bind

import android.widget.EditText
import com.vallevel.platform.v2.ui.BaseViewModel
import com.vallevel.ui.widgets.TableInputLineView
import io.reactivex.disposables.CompositeDisposable

/*
 * BindBankCardFragment sets the form fields of BindBankCardViewModel with Java-style setter calls,
 * reads the view model's disposables and the rows' edit texts as properties. Those classes are
 * Kotlin, so these names are not visible from Kotlin; the accessors below give them, each reaching
 * the property or function of the same name.
 */

fun BindBankCardViewModel.setBindType(type: Int) {
    bindType = type
}

fun BindBankCardViewModel.setBankCode(code: String) {
    bankCode = code
}

fun BindBankCardViewModel.setBankClsCode(code: String) {
    bankClsCode = code
}

fun BindBankCardViewModel.setCityCode(code: String) {
    cityCode = code
}

fun BindBankCardViewModel.setBankCardNumber(number: String) {
    bankCardNumber = number
}

fun BindBankCardViewModel.setMobileNumber(number: String) {
    mobileNumber = number
}

fun BindBankCardViewModel.setUserCompanyUscc(uscc: String) {
    userCompanyUscc = uscc
}

/** The subscriptions the view model disposes when it is cleared. */
val BaseViewModel.disposable: CompositeDisposable
    get() = getDisposable()

/** The edit text of a form row. */
val TableInputLineView.inputEditText: EditText
    get() = getInputEditText()
