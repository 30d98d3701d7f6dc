package com.vallevel.platform.module.main.my.fund.bind

import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.disposables.CompositeDisposable

/*
 * BindBankCardFragment sets the form fields of BindBankCardViewModel with Java-style setter calls
 * and reads the view model's disposables as a property. The view model is Kotlin, so those names
 * are not visible from Kotlin; these accessors give them, each writing the property of the same
 * name.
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
