/*
 * Screen where the user enters a six-digit SMS code for the account passed in through the launch
 * intent. lunch puts the account and an alert message into extras, and initViews reads them back.
 * initViews also fills the message label and wires the resend label and the PIN field to the
 * presenter. A 60-second CountDownTimer keeps the resend label disabled while it counts down;
 * getData starts it, and so does each successful resend. The presenter reports back through
 * verifyCodeSuccess, doGetCodeError and doGetVerifyCodeSuccess.
 */
package com.vallevel.platform.module.login.v2.view

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.v2.LoginVoceVerifyContract
import com.vallevel.platform.module.login.v2.presenter.LoginCodeVerifyPresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_login_code_verify.*

class LoginCodeVerifyActivity : BaseActivity<LoginVoceVerifyContract.Presenter>(), LoginVoceVerifyContract.View {
    companion object {

        private const val LOGIN_VERIFY_LOGIN_USER = "login_verify_login_user"
        private const val LOGIN_VERIFY_CODE_ALERT_MESSAGE = "login_verify_login_code_alert_message"

        /**
         * The two keys are private, so this is the route by which the screen gets its account and
         * message; initViews reads both back under the same keys.
         */
        fun lunch(context: Context, login_user: String, msgObj: String) {
            val intent = Intent()
            intent.setClass(context, LoginCodeVerifyActivity::class.java)
            intent.putExtra(LOGIN_VERIFY_LOGIN_USER, login_user)
            intent.putExtra(LOGIN_VERIFY_CODE_ALERT_MESSAGE, msgObj)
            context.startActivity(intent)
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_code_verify
    }

    override fun getData() {
        mCodeCountdownTimer.start()
    }

    override fun createPresenter(): LoginVoceVerifyContract.Presenter {
        return LoginCodeVerifyPresenterImpl(this)
    }

    // One instance is shared by getData, doGetVerifyCodeSuccess and onDestroy; 60,000 ms with a
    // 1,000 ms interval gives one onTick per second.
    private val mCodeCountdownTimer = CodeCountdownTimer(60 * 1000, 1000)

    override fun initViews() {
        StatusBarUtil.darkModeToolbar(this, toolbar)
        initToolBar(toolbar, true, "")
        login_user = intent.getStringExtra(LOGIN_VERIFY_LOGIN_USER)
        alertMessageStr = intent.getStringExtra(LOGIN_VERIFY_CODE_ALERT_MESSAGE)

        edtVerifyCode.postDelayed({
            KeyboardUtils.showSoftInput(edtVerifyCode)
        }, 200)

        // With an empty message the label keeps the text the layout gives it; otherwise the
        // message is put into the sms_code_msg_font string and parsed as HTML.
        if (alertMessageStr.isNotEmpty()) {
            tvLoginCodeMsg.text = Html.fromHtml(
                resources.getString(
                    R.string.sms_code_msg_font,
                    alertMessageStr
                )
            )
        }

        tvGetCode.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it))
                return@setOnClickListener

            mPresenter.getLoginVerifyCode(login_user)
        }

        // Only a complete six-character entry sends a verification request; shorter entries do
        // nothing, and the keyboard is hidden once the request is made.
        edtVerifyCode.setOnPinEnteredListener { sender: CharSequence? ->
            if (sender?.isNotEmpty()!!) {
                if (sender.length == 6) {
                    mPresenter.checkLoginVerify(login_user, sender.toString())
                    KeyboardUtils.hideSoftInput(edtVerifyCode)
                }
            }
        }
    }

    private var login_user = ""
    private var alertMessageStr = ""

    override fun verifyCodeSuccess() {
        MainActivity.lunchTabFragment(this, 0, true)
    }

    override fun doGetCodeError() {
        tvGetCode.isEnabled = true
    }

    override fun doGetVerifyCodeSuccess() {
        // Clearing the flag makes the next expiry take the first branch of onFinish again.
        isSmsCodeEnd = false
        mCodeCountdownTimer.start()
    }

    private var isSmsCodeEnd = false

    inner class CodeCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            tvGetCode.isEnabled = true

            // The first expiry asks whether the code arrived; later ones offer a plain resend
            if (!isSmsCodeEnd) {
                tvGetCode.text = "没有收到验证码？"
                isSmsCodeEnd = true
            } else
                tvGetCode.text = "重新发送"
        }

        override fun onTick(millisUntilFinished: Long) {
            tvGetCode.isEnabled = false
            // Integer division drops the fraction, so 59,400 ms remaining shows as 59 in the
            // label; every tick also keeps the label disabled.
            tvGetCode.text = String.format("重新发送(%ss)", (millisUntilFinished / 1000))
        }

    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from writing to tvGetCode after the activity is gone.
        mCodeCountdownTimer.cancel()
        super.onDestroy()
    }
}
