/*
 * Final step of the password reset flow, where the user enters a new login password for the phone
 * number passed in through lunch. The confirm button stays disabled until the field holds at least
 * six characters. A throttled click then hands the phone number and password to the presenter.
 * When the presenter reports success through loadResetLoginPwd, the success screen opens and this
 * activity finishes. A checkbox switches the field between showing and masking the typed password.
 */
package com.vallevel.platform.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.contract.ResetLoginPwdContract
import com.vallevel.platform.module.login.presenter.ResetLoginPwdPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_reset_login_pwd.*

import java.util.concurrent.TimeUnit

class ResetLoginPwdActivity : BaseActivity<ResetLoginPwdContract.Presenter>(), ResetLoginPwdContract.View {

    companion object {

        /**
         * Puts the phone number under the "cellphone" extra, which initViews reads back.
         */
        fun lunch(context: Context, cellphone: String) {
            val intent = Intent(context, ResetLoginPwdActivity::class.java)
            val bundle = Bundle()
            bundle.putString("cellphone", cellphone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Becomes null if the activity starts without extras, and is passed to the presenter as it is.
     */
    private var cellphone: String? = ""

    override fun createPresenter(): ResetLoginPwdContract.Presenter? {
        return ResetLoginPwdPresenterImpl(this)
    }

    override fun getData() {

    }

    override fun onPause() {
        // Hides the soft keyboard before the activity leaves the foreground.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun initViews() {
        initToolBar(toolbar, true, "")
        StatusBarUtil.darkModeToolbar(this, toolbar as View)
        val intent = intent
        val bundle = intent.extras
        cellphone = bundle?.getString("cellphone")
        val textChange = TextChange()
        edtNewPassword.addTextChangedListener(textChange)
        // throttleFirst drops repeat taps within two seconds of an accepted one, so a double tap
        // sends one reset request; the subscription is tied to the activity lifecycle and also
        // registered with the presenter.
        mPresenter.addDisposable(RxView.clicks(btnConfirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe { _ -> mPresenter.resetLoginPwd(cellphone, edtNewPassword.text.toString()) })


        chkShowPwd.setOnClickListener {
            if (chkShowPwd.isChecked) {
                edtNewPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                edtNewPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            //切换后将EditText光标置于末尾
            val charSequence = edtNewPassword.text
            edtNewPassword.setSelection(charSequence.length)
        }

    }

    override fun loadResetLoginPwd() {
        ResetLoginPwdSuccessActivity.lunch(this)
        // Finishing here removes this screen, so pressing back on the success screen does not
        // return to the password form.
        finish()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_reset_login_pwd
    }

    internal inner class TextChange : TextWatcher {

        override fun afterTextChanged(s: Editable) {
            // s is the new-password text, since this watcher is attached only to that field, so
            // the checks reduce to a length of at least six: "abcde" leaves the button disabled,
            // "abcdef" enables it.
            btnConfirm.isEnabled = !TextUtils.isEmpty(s.toString()) && !TextUtils.isEmpty(edtNewPassword.text) && s.length > 5
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }
}
