/*
 * Opens a full-screen web page for one payment and lets the user pay in it. lunch packs the page
 * URL and pay id into the intent; onCreate builds a WebView in code, turns on scripts and DOM
 * storage and loads the URL. Back walks the page's history before leaving, and onDestroy releases
 * the WebView.
 */
package com.dorletec.payment.unionpay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * UnionPay's H5 cashier: shows the payment page the gateway returned for a UnionPay payment. The
 * result is not read from the page; when this screen closes DorleTecPay asks the server
 * (pay/check) whether the payment went through.
 */
class UnionPayH5Activity : AppCompatActivity() {

    companion object {
        /**
         * The extra keys carry the package prefix so they cannot clash with other extras in the
         * same intent.
         */
        private const val EXTRA_URL = "com.dorletec.payment.unionpay.url"
        private const val EXTRA_PAY_ID = "com.dorletec.payment.unionpay.pay_id"

        @JvmStatic
        fun lunch(context: Context, url: String, payId: String) {
            val intent = Intent(context, UnionPayH5Activity::class.java)
            intent.putExtra(EXTRA_URL, url)
            intent.putExtra(EXTRA_PAY_ID, payId)
            // Starting an activity from a non-activity context, such as the application, needs a
            // new task, or startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var webView: WebView

    /** The pay id this page pays, for whoever looks at the screen. */
    val payId: String
        get() = intent.getStringExtra(EXTRA_PAY_ID).orEmpty()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "银联支付"
        webView = WebView(this)
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The bank's pages stay inside this screen.
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        // A missing URL extra becomes an empty string here rather than a null.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL).orEmpty())
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView belongs to this screen alone, so it is destroyed with it, before the
        // activity's own teardown.
        webView.destroy()
        super.onDestroy()
    }
}
