/*
 * Shows a remote image in a WebView under a toolbar, with a button that opens the registration
 * form. There is no presenter: createPresenter returns null and getData does nothing, so the page
 * depends only on IMG_URL and the button. WebViewHelper settings are applied to the view before
 * the page is loaded, so the load uses them.
 */
package com.vallevel.platform.module.login.register

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Button
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.widgets.WebViewHelper

class JoinVallevelActivity : BaseActivity<BaseContract.Presenter>(), BaseContract.View {

    override fun initViews() {
        initToolBar(toolbar, true, "加入星禾")
        StatusBarUtil.darkModeToolbar(this, toolbar)


        // Settings must be in place before loadUrl on the next line, or the first load runs
        // without them.
        WebViewHelper.initWebViewSetting(findViewById(R.id.webview))
        findViewById<WebView>(R.id.webview).loadUrl(IMG_URL)

        findViewById<Button>(R.id.btnJoinUs).setOnClickListener {
            // This screen is not finished here, so going back from the form returns to it.
            RegisterInfoSubmitActivity.lunch(this)
        }
    }

    override fun attachLayoutRes() = R.layout.acitivty_join_vallevel

    override fun getData() {
    }

    /**
     * BaseActivity receives no presenter for this screen.
     */
    override fun createPresenter() = null

    companion object {

        /**
         * The "%40" is the percent-encoded "@", so the path reaches the server as written. The
         * system property app.server, when set, stands for the host (as for the other servers).
         */
        val IMG_URL = System.getProperty("app.server", "https://app.kidmall.example") + "/images/UserWhyJoinUsLongPic%402x_ios.png"

        fun lunch(context: Context) {
            context.startActivity(Intent(context, JoinVallevelActivity::class.java))
        }

    }

}
