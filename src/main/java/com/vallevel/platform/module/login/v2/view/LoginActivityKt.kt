/*
 * Collects a user name and password, hands them to LoginViewModel and reacts to its LiveData. A
 * loading flag drives a progress dialog, and toast messages are shown. A login state either opens
 * the main screen, shows an error, or opens a verification screen on first login. An optional
 * LoginEvent extra passed at launch can show a system-message dialog. The login button stays
 * disabled until both fields reach minimal lengths, and the activity registers its observers once
 * in onCreate.
 */
package com.vallevel.platform.module.login.v2.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.LoginState
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.module.login.LosePwdActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.ui.dialog.TKCommonDialog
import kotlinx.android.synthetic.main.activity_login_v2.*

class LoginActivityKt : TkAppActivity() {

    companion object {
        const val LOGIN_EVENT_INFO = "login_event_info"
        /**
         * Puts the possibly null event into the intent. From a non-Activity context,
         * FLAG_ACTIVITY_NEW_TASK is needed because there is no existing task to start into.
         */
        fun lunch(context: Context, mLoginEvent: LoginEvent?) {
            val intent = Intent()
            intent.setClass(context, LoginActivityKt::class.java)
            intent.putExtra(LOGIN_EVENT_INFO, mLoginEvent)
            if (context !is Activity) {
                //如果启动类不是activity类型，则需要添加参数
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun lunch(context: Context) {
                lunch(context, null)
        }
    }

    // Created lazily on first use in initViews, scoped to this activity, so it is kept across
    // configuration changes.
    private val loginViewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /** 加载视图布局 */
        setContentView(attachLayoutRes())
        /** 初始化控件 */
        initViews()
    }

    /**
     * 初始化控件
     */
    private fun initViews() {
        /** 标题栏 */
        initToolBar(toolbar, true, "")
        /** 修改状态栏颜色 */
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        //显示推送消息内容
        showLoginEventMessage(intent.getParcelableExtra(LOGIN_EVENT_INFO))
        btnLogin.setOnClickListener { loginViewModel.login(edtUserLogin.text.toString(),edtUserLoginPsw.text.toString()) }
        tvLoginPhone.setOnClickListener { LoginPhoneActivity.lunchLoginPhone(this) }
        edtLoginLosePsw.setOnClickListener { LosePwdActivity.lunch(this) }
        chkLoginPsw.setOnClickListener {
            if (chkLoginPsw.isChecked) {
                edtUserLoginPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                edtUserLoginPsw.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            // Keeps the cursor at the end of the password after the visibility toggle swaps the
            // transformation method.
            edtUserLoginPsw.setSelection(edtUserLoginPsw.length())
        }

        edtUserLogin.addTextChangedListener(myTextWatcher)
        edtUserLoginPsw.addTextChangedListener(myTextWatcher)

        // Posts a SkuCloseEvent on the shared RxBus each time this screen is created.
        RxBus.getIntanceBus().post(SkuCloseEvent())


        // A true value shows the dialog; false or null hides it.
        loginViewModel.loadingState.observe(this, Observer {loading->
            if (loading == true) {
                ProgressUtil.showProgressDialog(this, this, this)
            } else {
                ProgressUtil.hideProgress(this)
            }
        })

        //ui控件变化
        loginViewModel.toastMessageLiveData.observe(this, Observer {
            // Toasts are shown only while resumed; a message dispatched in any other state is
            // skipped.
            if(lifecycle.currentState == Lifecycle.State.RESUMED){
                FlexibleToast.showCustomToast(this,it)
            }
        })

        loginViewModel.loginOutClean()
        //登录数据
        loginViewModel.loginLiveData.observe(this, Observer {res->
            if(lifecycle.currentState == Lifecycle.State.RESUMED){
                // Only these three states are handled; any other LoginState value is ignored.
                if (res is LoginState.LoginSuccess){
                    doLoginSuccess(res.userData)
                }else if (res is LoginState.LoginFail){
                    FlexibleToast.showCustomToast(this,res.errorMessage)
                }else if (res is LoginState.FirstLogin){
                    doLoginVerify(res.loginName,res.message)
                }
            }
        })
    }

    private val myTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Both fields share this watcher, so editing either one re-evaluates the rule. For
            // example, a non-empty name with a 5-character password stays disabled, and 6
            // characters enables the button.
            btnLogin.isEnabled = (edtUserLogin.length() > 0) && (edtUserLoginPsw.length() > 5)
        }
    }


    // Cancelling the progress dialog tells the ViewModel to clean up.
    override fun onCancelProgress() {
        loginViewModel.clean()
    }

    /**
     * 接收推送的消息，并进行弹框提示
     */
    private fun showLoginEventMessage(event: LoginEvent?) {
        if (event == null) return
        // Only these codes open the dialog. Code 505 shows a string resource, the others show the
        // event's own message, and any other code shows nothing.
        if (event.errorCode == 505 || event.errorCode == 403 || event.errorCode == 405 || event.errorCode == 504 || event.errorCode == 506 || event.errorCode == 507 || event.errorCode == 508) {
            val tips = if (event.errorCode == 505)
                getString(R.string.login_out_msg)
            else event.message
            TKCommonDialog.Builder(this)
                    .setContent(tips)
                    .setTitle("系统消息")
                    .setNegativeText("确定")
                    .show()
        }
    }

    /**
     * 登录成功处理
     */
    private fun doLoginSuccess(userBean: UserBean) {
        userBean.let {
            CommonUtil.getInstance().saveUserInfo(userBean)
            CommonUtil.getInstance().bindPush()
        }
        // Runs after the user data is saved and push is bound. The main screen opens on tab 0, and
        // the exit animation must be set right after finish to apply to this activity.
        WebViewHelper.cleanWebViewCookie(this)
        MainActivity.lunchTabFragment(this, 0, true)
        finish()
        overridePendingTransition(0, R.anim.anim_login_slide_out)
    }

    /**
     * 首次登录需要验证
     */
    private fun doLoginVerify(login_name:String,messageStr: String?) {
        // A null message is passed on as an empty string.
        val message = messageStr ?: ""

        LoginCodeVerifyActivity.lunch(this, login_name, message)
    }

    override fun onPause() {
        // Hides the soft keyboard before the screen pauses, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    /**
     * 加载视图
     */
    private fun attachLayoutRes(): Int {
        return R.layout.activity_login_v2
    }
}
