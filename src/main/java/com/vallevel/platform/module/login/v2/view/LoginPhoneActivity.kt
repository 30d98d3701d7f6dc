/*
 * Phone-number login screen: the user requests an SMS code, enters it, and sends number and code
 * to the presenter, which answers through the View callbacks. A 60-second LoginGetCodeTimer
 * disables the get-code label and counts down, and it starts only after a send is confirmed.
 * TextWatchers on both fields re-run checkLoginInfo, so the login button is enabled only while
 * both fields have the right lengths. The agreement label opens a bottom dialog that is built once
 * and filled when the protocol arrives. Login and registration both end by saving the user and
 * finishing.
 */
package com.vallevel.platform.module.login.v2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.register.ProtocolBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.v2.LoginPhoneContract
import com.vallevel.platform.module.login.v2.presenter.LoginPhonePresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.ui.dialog.TKBottomDialog
import kotlinx.android.synthetic.main.tk_activity_login_phone.*

class LoginPhoneActivity : BaseActivity<LoginPhoneContract.Presenter>(), LoginPhoneContract.View {
    companion object {
        /**
         * An Activity argument resolves to this overload and a plain Context to the next one; both
         * start the screen with no extras.
         */
        fun lunchLoginPhone(packageContext: Activity) {
            val intent = Intent()
            intent.setClass(packageContext, LoginPhoneActivity::class.java)
            packageContext.startActivity(intent)
        }

        fun lunchLoginPhone(packageContext: Context) {
            val intent = Intent()
            intent.setClass(packageContext, LoginPhoneActivity::class.java)
            packageContext.startActivity(intent)
        }
    }

    override fun getData() {
    }

    override fun attachLayoutRes(): Int {
        return R.layout.tk_activity_login_phone
    }

    private lateinit var mLoginGetCodeTimer: LoginGetCodeTimer

    override fun initViews() {
        initToolBar(toolbar, true, "")
        StatusBarUtil.darkModeToolbar(this, toolbar)

        toolbar?.setNavigationIcon(R.drawable.tk_login_phone_icon_close)
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }
        // The underline covers the whole agreement string, index 0 to its length, so the full
        // label reads as tappable.
        val txtLoginAgreement = getString(R.string.login_tk_agreement)
        val msp = SpannableString(txtLoginAgreement)
        msp.setSpan(UnderlineSpan(), 0, txtLoginAgreement.length, 0)
        tvLoginAgreement.text = msp

        tvLoginAgreement.setOnClickListener {
            showProtocolDialog()
        }

        // The timer is built here but started only from getPhoneCodeSuccess, so the countdown
        // begins after the presenter confirms that a code was sent.
        mLoginGetCodeTimer = LoginGetCodeTimer(this, tvLoginPhoneGetCode, 60 * 1000, 1000,
                object : TimerCountListener {
                    override fun onFinish(isVoice: Boolean) {
                        if (!isTimerEnd) {
                            isTimerEnd = true
                        }
                    }
                })

        tvLoginPhoneGetCode.setOnClickListener {
            if (AntiShakeUtils.isInvalidClick(it))
                return@setOnClickListener
            mPresenter.getPhoneLoginCode(edtLoginPhoneNumber.text.toString())
        }


        tvLogin.setOnClickListener {
            IntentUtil.lunchLogin(this, null)
            finish()
        }

        btnLoginPhone.setOnClickListener {
            // The input is checked only through the button's enabled state set by checkLoginInfo;
            // the click passes the raw text of both fields to the presenter.
            KeyboardUtils.hideSoftInput(edtLoginVerifyCode)
            mPresenter.doPhoneLogin(edtLoginPhoneNumber.text.toString(), edtLoginVerifyCode.text.toString())
        }

        edtLoginPhoneNumber.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginInfo()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })

        edtLoginVerifyCode.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkLoginInfo()
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    interface TimerCountListener {
        fun onFinish(isVoice: Boolean)
    }

    // Enables login only for an 11-character phone and a 6-character code. For example, an
    // 11-digit number with a 5-digit code leaves the button disabled, and typing the sixth digit
    // enables it. Only lengths are checked, not which characters were typed.
    private fun checkLoginInfo() {
        val phone = edtLoginPhoneNumber.text

        btnLoginPhone.isEnabled = phone != null
                && phone.length == 11
                && edtLoginVerifyCode.text.length == 6
    }


    private var isTimerEnd = false

    // Drives the TextView it is given. onTick disables it and shows whole seconds left, so 42,700
    // ms reads 42s. onFinish re-enables it with the same retry text that getPhoneCodeFail sets.
    inner class LoginGetCodeTimer(
            activity: Activity,
            textView: TextView,
            millisInFuture: Long,
            countDownInterval: Long,
            listener: TimerCountListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        private var mTextView: TextView? = textView
        private var mActivity: Activity? = activity
        private var mListener: TimerCountListener? = listener

        override fun onFinish() {
            mTextView?.isEnabled = true
            mTextView?.text = "重新获取验证码"
        }

        override fun onTick(millisUntilFinished: Long) {
            mTextView?.isEnabled = false
            mTextView?.text = String.format("%ss", (millisUntilFinished / 1000).toString())
        }
    }

    override fun createPresenter(): LoginPhoneContract.Presenter {
        return LoginPhonePresenterImpl(this)
    }

    private var protocolWebView: WebView? = null
    private var mProtocolDialog: TKBottomDialog? = null
    // The dialog, its WebView and the protocol request are created only on the first tap; later
    // taps show the same dialog without fetching again.
    private fun showProtocolDialog() {
        if (mProtocolDialog == null) {
            mPresenter.getProtocol()
            val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_login_protocol, null)
            // Division comes first, so a 2,338 px screen gives 2,338 / 5 = 467, then times 4 =
            // 1,868 px, slightly under four fifths.
            val dialogHeight = ScreenUtils.getScreenHeight() / 5 * 4
            protocolWebView = contentView.findViewById(com.syvador.platform.R.id.webview)
            protocolWebView?.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            mProtocolDialog = TKBottomDialog.Builder(this)
                    .setTitle("星河网络服务协议")
                    .setView(contentView)
                    .setHeight(dialogHeight)
                    .create()
        }

        mProtocolDialog?.show()
    }

    override fun loadWebViewProtocol(mProtocolBean: ProtocolBean) {
        // Writes into the WebView taken from the dialog layout; while protocolWebView is still
        // null, the content is dropped.
        protocolWebView?.loadDataWithBaseURL(null, mProtocolBean.content, "text/html", "utf-8", null)
    }

    override fun getPhoneCodeFail() {
        tvLoginPhoneGetCode.isEnabled = true
        tvLoginPhoneGetCode.text = "重新获取验证码"
    }

    override fun getPhoneCodeSuccess() {
        // Starting here ties the disabled countdown to a confirmed send; 200 ms later the keyboard
        // is raised on the code field through the view's message queue.
        mLoginGetCodeTimer.start()
        edtLoginVerifyCode.postDelayed({
            KeyboardUtils.showSoftInput(edtLoginVerifyCode)
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onDestroy() {
        // Cancelling stops further onTick and onFinish calls from touching the label after
        // destroy.
        mLoginGetCodeTimer.cancel()
        super.onDestroy()
    }

    override fun doLoginSuccess(userBean: UserBean) {
        // Login and registration success both save the user, bind push and clear WebView cookies.
        // They differ in that order and in the next screen: MainActivity here,
        // LoginSettingActivity after registration.
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
    }

    override fun doRegisterSuccess(userBean: UserBean) {
        WebViewHelper.cleanWebViewCookie(this)
        CommonUtil.getInstance().saveUserInfo(userBean)
        CommonUtil.getInstance().bindPush()
        LoginSettingActivity.lunch(this)
        finish()
    }
}
