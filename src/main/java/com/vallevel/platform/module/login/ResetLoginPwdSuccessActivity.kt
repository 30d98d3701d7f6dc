/*
 * Confirmation screen shown after a password reset. Every way out of it posts a LosePwdEvent on
 * RxBus before finishing, so subscribers learn that the reset flow has ended. It creates no
 * presenter and loads no data.
 */
package com.vallevel.platform.module.login

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.LosePwdEvent

import kotlinx.android.synthetic.main.activity_forget_pwd_finish.*

class ResetLoginPwdSuccessActivity : BaseActivity<BaseContract.Presenter>() {
    companion object {
        fun lunch(context: Context) {
            context.startActivity(Intent(context, ResetLoginPwdSuccessActivity::class.java))
        }
    }

    override fun initViews() {
        initToolBar(toolbar, true, "重置登录密码")
        StatusBarUtil.darkModeToolbar(this, toolbar as View)
        toolbar?.setNavigationOnClickListener {
            finishSuccess()
        }

        tvReturn.setOnClickListener {
            finishSuccess()
        }
    }

    override fun onPause() {
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun getData() {

    }

    // Consumes the back key press, so leaving by back also goes through finishSuccess and posts
    // the event; other keys fall through to the default handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            finishSuccess()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun finishSuccess() {
        // The toolbar arrow, the return text and the back key all end here, so the event is posted
        // once for each way of leaving.
        RxBus.getIntanceBus().post(LosePwdEvent())
        finish()
    }

    override fun createPresenter(): BaseContract.Presenter? {
        return null
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_forget_pwd_finish
    }
}
