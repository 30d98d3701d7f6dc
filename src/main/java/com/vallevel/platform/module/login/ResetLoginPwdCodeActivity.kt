/*
 * Second step of the password reset flow. It shows the masked phone number the code was sent to,
 * takes the SMS code and asks the presenter to verify it. The Next button is enabled only while
 * the code field is non-empty, and its clicks are throttled and tied to the activity lifecycle. On
 * a successful check the presenter calls LoadVerifySMSCode, which opens ResetLoginPwdActivity with
 * the same phone number and closes this screen.
 */
package com.vallevel.platform.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.contract.RetrievePwdContract
import com.vallevel.platform.module.login.presenter.RetrievePwdPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_reset_login_pwd_verify_code.*

import java.util.concurrent.TimeUnit

class ResetLoginPwdCodeActivity : BaseActivity<RetrievePwdContract.Presenter>(), RetrievePwdContract.View {
    companion object {
        fun lunch(context: Context, cellphone: String) {
            val intent = Intent(context, ResetLoginPwdCodeActivity::class.java)
            val bundle = Bundle()
            bundle.putString("cellphone", cellphone)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Stays empty when the activity starts without extras, and then no masked number is shown.
     */
    private var cellphone: String = ""

    override fun initViews() {
        initToolBar(toolbar, true, "")
        StatusBarUtil.setPaddingSmart(this, toolbar as View)
        StatusBarUtil.darkMode(this)
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            // Throws if the extras exist but carry no "cellphone" string.
            cellphone = bundle.getString("cellphone")!!
            if (!TextUtils.isEmpty(cellphone)) {
                // Mask the middle four digits of the phone number
                val str = cellphone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
                // The first run of eleven digits is masked, so "12345678901" becomes
                // "123****8901"; a number with fewer digits does not match and is shown unchanged.
                tvNumberMessage.text = getString(R.string.forget_pwd_code_sent_to_phone, str)
            }
        }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // Any non-empty code enables Next; no length or format is checked here.
                btnNext.isEnabled = s.isNotEmpty()
            }
        }
        etSmsCode.addTextChangedListener(textWatcher)

        // Taps within two seconds of an accepted tap are dropped, so a burst of taps sends one
        // verification request.
        mPresenter.addDisposable(RxView.clicks(btnNext)
                .throttleFirst(2, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe { _ -> mPresenter.verifySMSCode(cellphone, etSmsCode.text.toString()) })

    }

    override fun onPause() {
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun getData() {

    }

    override fun createPresenter(): RetrievePwdContract.Presenter? {
        return RetrievePwdPresenterImpl(this)
    }

    override fun LoadVerifySMSCode() {
        ResetLoginPwdActivity.lunch(this, cellphone)
        // Finished so that pressing back on the new-password screen skips the code step.
        finish()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_reset_login_pwd_verify_code
    }
}
