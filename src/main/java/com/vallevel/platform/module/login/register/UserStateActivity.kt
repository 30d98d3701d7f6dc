/*
 * Shows the review state of the user's registration and offers a call or a new submission
 * depending on that state. getData asks the presenter for the check state, and loadUserState, the
 * View callback, takes the resulting UserStateBean and stores it. It then sets the icon, title,
 * message and button for user_state 0 (under review), 1 (approved) or 3 (rejected). The submit
 * button's click reads the stored bean, so its action follows the last state loaded. Calls go
 * through callMobilePhone, which places the call only once CALL_PHONE is granted.
 */
package com.vallevel.platform.module.login.register

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.apkfuns.logutils.LogUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UserStateBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.contract.UserStateContract
import com.vallevel.platform.module.login.register.presenter.UserStatePresenterImpl
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.permission.RomUtils
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.ui.dialog.TKCommonDialog
import kotlinx.android.synthetic.main.activity_user_state.*

class UserStateActivity : BaseActivity<UserStateContract.Presenter>(), UserStateContract.View {

    // Stays null until loadUserState runs, and a click while it is null matches no branch and does
    // nothing.
    private var mUserStateBean: UserStateBean? = null

    override fun loadUserState(userStateBean: UserStateBean) {
        this.mUserStateBean = userStateBean
        // Any other value leaves the views as the layout set them.
        when (userStateBean.user_state) {
            0 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_loading)
                tvStateTitle.text = "审核中"
                tvStateMsg.text = "您也可直接拨打服务电话加快审核进度"
                btnSubmit.text = getString(R.string.tk_user_state_call_phone)
                btnSubmit.isEnabled = true
            }
            1 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_success)
                tvStateTitle.text = "审核通过"
                tvStateMsg.text = "您的账号已审核通过，请重新登录账号，查看拿货价。"
                btnSubmit.visibility = View.GONE
                val dialog = TKCommonDialog.Builder(this)
                        .setTitle("审核通过提示")
                        .setContent("您的账号已审核通过，请重新登录账号，查看拿货价。")
                        .setNegativeButton("确定") { dialog, which ->
                            dialog.dismiss()
                            // Logout is handed to whatever listens on RxBus for LoginEvent, and
                            // the dialog is closed first.
                            RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
                        }.create()
                // Outside taps are ignored, so the only way out is the button that posts the
                // event.
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
            }
            3 -> {
                ivStateIcon.setBackgroundResource(R.drawable.ic_user_state_error)
                tvStateTitle.text = "审核未通过"
                // Reads the bean stored just above, so this is the same value as
                // userStateBean.rejected_reason.
                tvStateMsg.text = mUserStateBean?.rejected_reason
                btnSubmit.text = "重新提交申请"
                btnSubmit.isEnabled = true
            }
        }
    }

    override fun initViews() {
        initToolBar(toolbar, true, "加入星禾")
        StatusBarUtil.darkModeToolbar(this, toolbar)

        tvUserStateCall.setOnClickListener{callMobilePhone()}

        btnSubmit.setOnClickListener {
            when (mUserStateBean?.user_state) {
                // State 4 has no branch in loadUserState, so here it only shares the call action
                // with state 0.
                0, 4 -> {
                    callMobilePhone()
                }
                1 -> {
                    tvStateTitle.text = "审核通过"
                    tvStateMsg.text = ""
                }
                3 -> {
                    //return to reregister
                    RegisterInfoSubmitActivity.lunch(this, true)
                    // The resubmission form replaces this screen instead of stacking on it.
                    finish()
                }
            }
        }

    }

    private fun callMobilePhone() {
        // The permission result arrives as a Boolean in it.
        RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe({
                    if (it) {
                        // ACTION_CALL places the call directly instead of opening the dialer,
                        // which is why CALL_PHONE is requested first.
                        val intent = Intent(Intent.ACTION_CALL)
                        val data = Uri.parse("tel:" + "4001234567")
                        intent.data = data
                        startActivity(intent)
                    } else {
                        showMessage("请到设置页面开启拨打电话权限")
                        // On refusal the user sees a hint, and this activity is passed to
                        // RomUtils.getAppDetailSettingIntent.
                        RomUtils.getAppDetailSettingIntent(this)
                    }
                }, {
                    // An error from the permission request is only logged, so no call is made.
                    LogUtils.d(it)
                })
    }

    override fun getData() {
        // This is the only place the presenter is asked for the state.
        mPresenter.getUserCheckState()
    }

    override fun createPresenter(): UserStateContract.Presenter = UserStatePresenterImpl(this)

    override fun attachLayoutRes() = R.layout.activity_user_state

    companion object {

        fun lunch(context: Context) {
            context.startActivity(Intent(context, UserStateActivity::class.java))
        }
    }


}
