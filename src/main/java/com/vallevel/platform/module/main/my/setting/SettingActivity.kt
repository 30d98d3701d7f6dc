/*
 * Builds the account settings screen: it shows the version, account name, nickname, avatar and
 * cache size, and wires each row to a dialog, a presenter call or another screen. Work on the
 * account goes through the presenter, which reports back through the LoginOutView callbacks here,
 * such as startLoginOut, loginOutSuccess and updateUserInfo. The version check runs separately:
 * onCreate asks CheckUpdateViewModel for update info, and the LiveData observer stores the result
 * in updateInfo. The check row reads that field to decide whether to open UpdateDialog.
 */
package com.vallevel.platform.module.main.my.setting

import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.jakewharton.rxbinding2.view.RxView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vallevel.library.base.LoginEvent
import com.vallevel.platform.R
import com.vallevel.platform.bean.login.UpdateBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.contract.SettingContract
import com.vallevel.platform.module.main.my.setting.presenter.SettingPresenterImpl
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.DataCleanManager
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel
import com.vallevel.platform.v2.ui.common.UpdateDialog
import com.vallevel.platform.widgets.CircleImageView
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.widgets.TableTextLineView
import java.util.concurrent.TimeUnit

class SettingActivity : BaseActivity<SettingContract.Presenter>(), SettingContract.LoginOutView, HeadSettingFragment.OnHeadClickListener {

    /**
     * Assigned in onCreate after super.onCreate, so any use before that point throws an
     * uninitialized-property error.
     */
    private lateinit var checkUpdateViewModel: CheckUpdateViewModel

    /**
     * Set only when handleUpdateInfo receives updateType 1 or 2, and nothing in this class clears
     * it. The check row ignores clicks while it is null.
     */
    private var updateInfo: Common.UpdateInfo? = null

    /**
     * Kept as a field so that one observer instance is registered with the update LiveData.
     */
    private val updateObserver = Observer<Common.UpdateInfo> { info ->
        handleUpdateInfo(info)
    }

    override fun createPresenter(): SettingContract.Presenter = SettingPresenterImpl(this)

    override fun attachLayoutRes(): Int = R.layout.activity_setting

    override fun initViews() {
        // One try block covers all the setup, so an exception at any step skips every row wired
        // after it and only prints the stack trace.
        try {
            initToolBar(toolbar, true, "设置")
            if (CommonUtil.getInstance().isLogin) {
                val userBean = CommonUtil.getInstance().userInfo
                // A logged-in user sees the site code next to the version name; a logged-out user
                // sees only the version.
                findViewById<TableTextLineView>(R.id.tableLineVersion).setSubtitleName(getString(R.string.setting_ver_name_code_site, AppUtils.getAppVersionName(), userBean.site_code))
            } else {
                findViewById<TableTextLineView>(R.id.tableLineVersion).setSubtitleName(getString(R.string.setting_ver_name_code, AppUtils.getAppVersionName()))
            }
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableLoadMore(false)
            updateUserInfo()
            //设置账号
            val tokenBean = CommonUtil.getInstance().tokens
            val userNameTv = findViewById<TableTextLineView>(R.id.lineTextViewUserName)
            if (CommonUtil.getInstance().isLogin) {
                // If tokens is null, the elvis branch sets an empty subtitle instead.
                tokenBean?.run {
                    userNameTv.setSubtitleName(if (!StringUtils.isEmpty(login_name)) login_name else "")
                } ?: userNameTv.setSubtitleName("")
                // A value of "1" marks a login name that has already been changed once, so the row
                // loses its arrow and its click does nothing.
                if (tokenBean!!.is_update_login == "1") {//已经修改过
                    userNameTv.setSubtitleIconDrawable(null)
                    userNameTv.setOnClickListener  {
                    }
                } else {
                    userNameTv.setSubtitleIconDrawable(ContextCompat.getDrawable(this, R.drawable.tkui_ic_tk_back_right_light))
                    userNameTv.setOnClickListener {
                        initUpdateLoginName()
                    }
                }
            } else {
                // When logged out, tapping the account row only runs checkLogin.
                userNameTv.setOnClickListener {
                    CommonUtil.getInstance().checkLogin(this)
                }
            }
            //安全设置
            openUserSecurity()

            //清除缓存
            findViewById<TableTextLineView>(R.id.tableLineCleanCache).setSubtitleName(
                    DataCleanManager.getTotalCacheSize(this))

            findViewById<TextView>(R.id.tvLoginOut)!!.setOnClickListener {
                // AntiShakeUtils drops rapid repeat taps before the presenter's logout, which then
                // drives startLoginOut and the success or failure callbacks.
                if (AntiShakeUtils.isInvalidClick(it)) {
                    return@setOnClickListener
                }
                mPresenter!!.getLoginOut()
            }

            StatusBarUtil.darkMode(this)
            StatusBarUtil.setPaddingSmart(this, findViewById(R.id.root_top_view))
            // throttleFirst passes the first tap and drops the rest for 2 seconds, so taps at 0 s,
            // 1 s and 2.5 s clean twice. The subscription is bound to the lifecycle and also
            // handed to the presenter.
            mPresenter!!.addDisposable(RxView.clicks(findViewById<TableTextLineView>(R.id.tableLineCleanCache))
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .compose(bindToLife())
                    .subscribe { cleanCache() }
            )
            findViewById<RelativeLayout>(R.id.rlCheckLayout).setOnClickListener {
                // Nothing happens until the update check has reported an available update.
                if (updateInfo != null) {
                    tryInstallApp()
                }
            }

            findViewById<RelativeLayout>(R.id.rlHeadSetting).setOnClickListener {
                // The avatar dialog opens only when checkLogin returns true, and the fragment
                // returns the chosen URL through onHeadUrlBack.
                if(CommonUtil.getInstance().checkLogin(this)){
                    HeadSettingFragment.newInstance().apply {
                        this.setMOnHeadClickListener(this@SettingActivity)
                        this.show(this@SettingActivity.supportFragmentManager, "head")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun getData() {

    }

    /**
     * Recomputed on every resume, so the logout button follows the login state after the user
     * returns from another screen.
     */
    override fun onResume() {
        super.onResume()
        if (CommonUtil.getInstance().isLogin) {
            findViewById<TextView>(R.id.tvLoginOut).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tvLoginOut).setVisibility(View.GONE)
        }
    }

    /**
     * Called only when updateInfo is non-null; the dialog gets the stored info.
     */
    private fun tryInstallApp() {
        UpdateDialog.Builder()
            .setUpdateInfo(updateInfo)
            .build()
            .show(supportFragmentManager, "")
    }

    private fun initUpdateLoginName() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.tk_setting_update_login_name_dialog_layout, null)
        val etUserName = contentView.findViewById<EditText>(R.id.etSettingUpdateLoginName)
        // The confirm text sits on the negative button, which runs the action; the positive slot
        // only shows the cancel text and has no handler.
        val builder = TKCommonDialog.Builder(this)
                .setTitleIcon(0)
        builder.setCustomView(contentView)
                .setTitle("修改用户名")
                .setPositiveText("取消")
                .setNegativeButton("确定") { dialog, which -> createUpdateLoginName(etUserName.text.toString()) }
                .create().show()
    }

    private fun initUpdateNikeName() {
        val contentView = LayoutInflater.from(this).inflate(R.layout.tk_setting_update_nike_name_dialog_layout, null)
        val etUserName = contentView.findViewById<EditText>(R.id.etSettingUpdateNikeName)
        val builder = TKCommonDialog.Builder(this)
                .setTitleIcon(0)
        builder.setCustomView(contentView)
                .setTitle("设置昵称")
                .setPositiveText("取消")
                .setNegativeButton("确定") { dialog, which ->
                    if (etUserName.text.isNotEmpty()) {
                        updateNikeName(etUserName.text.toString())
                    } else {
                        FlexibleToast.showCustomToast(this, "昵称至少4位")
                    }

                }
                .create().show()
    }

    private fun updateNikeName(nikeName: String) {
        mPresenter.updateNikeName(nikeName)
    }

    private fun createUpdateLoginName(text: String) {
        // Empty input stops here with a message. Otherwise a second confirmation follows, and
        // touches outside it do not dismiss it, because the name can be changed only once.
        if (text.isEmpty()) {
            showMessage("请输入用户名")
            return
        }
        val showDialog = TKCommonDialog.Builder(this@SettingActivity)
                .setTitle("提示")
                .setContent("用户名只能被修改一次，是否确认修改")
                .setPositiveText("取消")
                .setNegativeButton("确定", { dialog, which -> mPresenter.updateLoginName(text) })
                .create()
        showDialog.setCanceledOnTouchOutside(false)
        showDialog.show()
    }


    /**
     * Clears the WebView cache, then the on-disk caches, then the repository, and then recomputes
     * the size shown. An exception skips all later steps, including the success message.
     */
    private fun cleanCache() {
        try {
            WebViewHelper.clearWebViewCache(this)
            DataCleanManager.clearAllCache(this)
            AppDataRepository.get().clean()
            showMessage("清除缓存成功")
            findViewById<TableTextLineView>(R.id.tableLineCleanCache).setSubtitleName(
                    DataCleanManager.getTotalCacheSize(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun startLoginOut() {
        // The button stays disabled until onCancelProgress or loginOutFaild enables it again; on
        // success it remains disabled.
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = false
    }

    override fun onCancelProgress() {
        super.onCancelProgress()
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = true
    }

    override fun loginOutSuccess() {
        // Broadcasts LoginEvent code 0 on RxBus for the subscribers that react to logout.
        RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
    }

    override fun loginOutFaild() {
        findViewById<TextView>(R.id.tvLoginOut).isEnabled = true
    }

    /**
     * Runs from initViews and also as a view callback. With no URL it passes an empty string, so
     * loadHead still gets a value.
     */
    override fun updateUserInfo() {
        //设置头像
        val tokens = CommonUtil.getInstance().tokens;
        if (tokens != null && !StringUtils.isEmpty(tokens.user_head_imgurl)) {//设置用户头像
            GlideUtil.loadHead(this, tokens.user_head_imgurl, findViewById<CircleImageView>(R.id.circleImageView))
        } else {
            GlideUtil.loadHead(this, "", findViewById<CircleImageView>(R.id.circleImageView))
        }
        // When tokens is null, the nickname row keeps its old subtitle and gets no click listener.
        tokens?.run {
            //设置昵称
            val userNameTv = findViewById<TableTextLineView>(R.id.lineTextViewNikeName)
            userNameTv.setSubtitleName(if (!StringUtils.isEmpty(nick_name)) nick_name else "")

            //设置昵称
            findViewById<TableTextLineView>(R.id.lineTextViewNikeName).setOnClickListener {
                initUpdateNikeName()
            }
        }
    }

    override fun updateLoginNameSuccess() {
        // After a login name change, it posts the same logout event as loginOutSuccess.
        RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
    }

    override fun updateLoginNameError() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ViewModel is scoped to this activity, and the observer is tied to its lifecycle.
        checkUpdateViewModel = ViewModelProviders.of(this).get(CheckUpdateViewModel::class.java)
        checkUpdateViewModel.updateInfo().observe(this, updateObserver)

        try {
            // If the package lookup fails, only the stack trace is printed and no update check
            // starts.
            val info = packageManager.getPackageInfo(packageName, 0)
            checkUpdateViewModel.checkUpdateInfo(info.versionName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleUpdateInfo(updateInfo: Common.UpdateInfo) {
        Log.d("SettingActivity", "handleUpdateInfo:$updateInfo")
        // updateType 1 and 2 are both treated as an available update. Any other value, such as 0,
        // shows the up-to-date text and leaves the previous updateInfo in place.
        if (updateInfo.updateType == 2L || updateInfo.updateType == 1L) {
            //需要更新
            findViewById<TextView>(R.id.checkVerNameTv).text = Html.fromHtml(getString(R.string.new_version_need_check))
            this.updateInfo = updateInfo
        } else {
            //不需要更新
            findViewById<TextView>(R.id.checkVerNameTv).text = getString(R.string.new_version_check)
        }
    }

    override fun notUpdate(isChecked: Boolean) {
        // The toast appears only when isChecked is true, but the text is reset either way;
        // updateInfo is not cleared.
        if (isChecked) {
            showMessage("您使用的版本已是最新的了哦！")
        }
        findViewById<TextView>(R.id.checkVerNameTv).text = getString(R.string.new_version_check)
    }

    override fun needUpdate(isChecked: Boolean, updateBean: UpdateBean) {

    }

    private fun openUserSecurity() {
        // Taps are throttled to one per 2 seconds and gated by checkLogin before the security
        // screen launches. This subscription is tracked only by the presenter, with no bindToLife.
        val disposable = RxView.clicks(findViewById<TableTextLineView>(R.id.tableViewSecurity)).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe { if (CommonUtil.getInstance().checkLogin(this)) SecurityManagerActivity.lunch(this) }
        mPresenter!!.addDisposable(disposable)
    }

    /**
     * Passes the URL chosen in HeadSettingFragment on to the presenter.
     */
    override fun onHeadUrlBack(headUrl: String) {
        mPresenter.updateUserHead(headUrl)
    }
}
