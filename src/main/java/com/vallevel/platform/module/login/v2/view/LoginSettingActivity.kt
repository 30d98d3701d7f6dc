/*
 * Account setup screen where the user enters a login name and a password, which are passed to the
 * presenter when the confirm button is clicked. When the presenter reports success through
 * updateSuccess, the screen opens RegisterInfoSubmitActivity and finishes itself. The return menu
 * item offers a dialog that skips this step by calling the same updateSuccess path. Back
 * navigation, whether from the toolbar icon or the system, lands on MainActivity with tab index 4.
 */
package com.vallevel.platform.module.login.v2.view

import android.content.Context
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Menu
import androidx.appcompat.app.AppCompatDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.RegisterInfoSubmitActivity
import com.vallevel.platform.module.login.v2.LoginSettingContract
import com.vallevel.platform.module.login.v2.presenter.LoginSettingPresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface
import kotlinx.android.synthetic.main.activity_login_setting.*

class LoginSettingActivity : BaseActivity<LoginSettingContract.Presenter>(), LoginSettingContract.View {

    override fun onBackPressedSupport() {
        super.onBackPressedSupport()
        // After the default back handling runs, MainActivity is opened on tab index 4.
        MainActivity.lunchTabFragment(this, 4, true)
    }

    override fun getData() {

    }

    override fun initViews() {

        StatusBarUtil.setPaddingSmart(this, toolbar)
        StatusBarUtil.darkMode(this)
        initToolBar(toolbar, true, "")
        // The navigation icon uses the same method as system back, so both leave the screen the
        // same way.
        toolbar?.setNavigationOnClickListener { onBackPressedSupport() }
        toolbar?.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.menu_return) {
                showReturnSettingDialog()
            }
            // Returns true for every menu item, so all toolbar menu clicks are consumed even when
            // only menu_return has an action.
            true
        }
        btnConfirm.setOnClickListener {
            // The raw text is passed on without any checks here; the presenter decides what is
            // valid and calls updateSuccess on success.
            mPresenter.updateUserInfo(edtUserLogin.text.toString(), edtUserPwdLogin.text.toString())
        }

        chkShowPwd.setOnClickListener {
            // isChecked already holds the new state when the click listener runs: checked shows
            // the password as plain text, unchecked masks it.
            if (chkShowPwd.isChecked) {
                edtUserPwdLogin.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                edtUserPwdLogin.transformationMethod = PasswordTransformationMethod.getInstance()
            }
            edtUserPwdLogin.setSelection(edtUserPwdLogin.length())   // 设置光标的位置
        }

    }

    override fun onPause() {
        // The soft keyboard is hidden before pausing, so it does not stay open over the next
        // screen.
        KeyboardUtils.hideSoftInput(this)
        super.onPause()
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_login_setting
    }

    override fun createPresenter(): LoginSettingContract.Presenter {
        return LoginSettingPresenterImpl(this)
    }

    // Both a successful presenter update and the skip dialog end here; finish keeps this screen
    // out of the back stack.
    override fun updateSuccess() {    //用户信息更新成功
        RegisterInfoSubmitActivity.lunch(this)
        finish()
    }


    companion object {
        fun lunch(context: Context) {
            val intent = Intent()
            intent.setClass(context, LoginSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_return, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * 账号设置页弹窗
     */
    private fun showReturnSettingDialog() {
        // The button labelled with the confirm text is set as the negative button and runs
        // updateSuccess, which skips password setup.
        TKCommonDialog.Builder(this)
                .setTitleIcon(R.drawable.tkui_ic_tk_exclamation_mask_black)
                .setTitle("系统消息")
                .setContent("之后您可在\"个人中心>账号安全\"中设置密码")
                .setNegativeButton("确定", object : TKDialogInterface.OnClickListener {
                    override fun onClick(dialog: AppCompatDialog, which: Int) {
                        updateSuccess()
                        dialog.dismiss()
                    }
                })
                .setPositiveText("取消")
                .create().show()
    }
}
