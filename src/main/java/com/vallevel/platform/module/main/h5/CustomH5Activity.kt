/*
 * Hosts a WebView that loads the URL passed in the launching intent, with a toolbar title taken
 * from the intent, the page's own title, or a JavaScript call. A WebViewClient records load
 * failures in isError between onPageStarted and onPageFinished, then shows either the content or
 * an error panel in multipleStatusView, whose retry button reloads the page. Pages can call
 * AndroidAPI.setTitle through CustomAndroidJs, and file chooser requests go through
 * WebViewFileUpload, which needs onActivityResult forwarded to it. Callers start the screen
 * through the companion lunch methods.
 */
package com.vallevel.platform.module.main.h5

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.classic.common.MultipleStatusView
import com.vallevel.platform.R
import com.vallevel.platform.utils.PlatH5AndroidJs
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.widgets.WebViewHelper
import kotlinx.android.synthetic.main.activity_custom_h5.*

class CustomH5Activity : TkAppActivity() {
    private var mWebViewFileUpload: WebViewFileUpload? = null
    private var mTitle: String = ""
    // Set by onReceivedError during a load, then read and cleared in onPageFinished; onPageStarted
    // also clears it so each navigation starts with no error.
    private var isError: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        initViews()
    }

    private fun initViews() {
        mWebViewFileUpload = WebViewFileUpload(this)
        // lunch(context, url) starts this screen without a title extra
        mTitle = intent.getStringExtra("title") ?: ""
        progressBar.visibility = View.GONE
        // An empty title still sets up the toolbar, leaving the title blank so onPageFinished can
        // fill it from the page.
        if (!StringUtils.isEmpty(mTitle)) initToolBar(toolbar, true, mTitle) else initToolBar(toolbar, true, "")
        wv.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                LogUtils.d(request)
                view.loadUrl(request.url.toString())
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                // 如果不需要其他对点击链接的操作，则return false
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // Errors seen since onPageStarted decide the view: for example, a failed
                // main-frame request sets isError, so the error panel replaces the content when
                // that load finishes.
                if (isError) {
                    showWebViewError()
                } else {
                    multipleStatusView.showContent()
                }
                //如果标题为空的话
                if (getTitleTv() != null) {
                    // Only a blank title is replaced, so an intent title or one set from
                    // JavaScript through setTitle is not overwritten by the document title.
                    if (StringUtils.isTrimEmpty(getTitleTv()!!.text.toString())) {
                        setToolbarTitle(view.title)
                    }
                }
                isError = false
            }

            // favicon is null when the page has no cached icon
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                    multipleStatusView.showContent()
                isError = false
            }

            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Any error reported through this older callback marks the load as failed.
                isError = true
                LogUtils.d("onReceivedError")
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                LogUtils.e(error)
                // Failures of sub-resources such as images or scripts are only logged, so the page
                // is still shown; only a main-frame failure brings up the error panel.
                if (request.isForMainFrame) isError = true
            }
        }
        WebViewHelper.initWebViewSetting(wv)
        mWebViewFileUpload?.initWebFileChromeClient(wv)//上传文件需要
        wv.loadUrl(intent.getStringExtra("url"))
        wv.addJavascriptInterface(CustomAndroidJs(this, wv), "AndroidAPI")
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, top_view)
    }

    /**
     * 设置标题
     */
    private fun setToolbarTitle(title: String?) {
        // Posted to the UI thread because setTitle is called from JavaScript on the WebView's
        // bridge thread, not the main thread.
        runOnUiThread(object : Runnable {
            override fun run() {
                val titleTv = getTitleTv()
                if (titleTv != null) {
                    titleTv.setText(title)
                }
            }
        })
    }

    // Exposed to pages as AndroidAPI; it extends PlatH5AndroidJs and adds setTitle. The webView
    // argument must be non-null because it is force-unwrapped.
    inner class CustomAndroidJs(context: Context, webView: View?) : PlatH5AndroidJs(context, webView!!) {

        /**
         * 设置标题
         */
        @JavascriptInterface
        fun setTitle(title: String?) {
            // Null or empty titles are ignored, so the current toolbar title stays.
            if (!StringUtils.isEmpty(title)) {
                setToolbarTitle(title)
            }
        }
    }


    /**
     * 错误提示
     */
    private fun showWebViewError() {
        showError(getString(R.string.no_link_message))

        if (multipleStatusView != null)
            // Retry reloads the current page, which runs onPageStarted again and clears isError.
            multipleStatusView.findViewById<View>(R.id.error_retry_view).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    wv.reload()
                }
            })
    }

    private fun showError(errorMessage: String?) {
        if (multipleStatusView == null) return
        multipleStatusView.showError()
        val view = multipleStatusView.findViewById<TextView>(R.id.error_view_tv)
        if (view != null) {
            var msg: String? = errorMessage
            // Messages containing Code are kept whole; others longer than 30 characters are cut to
            // their first 30, so a 45-character message shows only characters 0 to 29.
            if (msg != null && msg.contains("Code")) msg = errorMessage else if (msg != null && msg.length > 30) msg = msg.substring(0, 30)

            view.text = msg
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so WebViewFileUpload receives the result of any activity it started.
        mWebViewFileUpload?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        @JvmStatic
        fun lunch(context: Context, url: String) {
            val intent = Intent(context, CustomH5Activity::class.java)
            // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required to
            // start the screen from it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("url", url)
            context.startActivity(intent)
        }

        @JvmStatic
        fun lunch(context: Context, url: String,title:String) {
            val intent = Intent(context, CustomH5Activity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            // Unlike the two-argument form, this always adds FLAG_ACTIVITY_NEW_TASK, whatever the
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_custom_h5
    }
}
