/*
 * Sets up both android.webkit.WebView and com.tencent.smtt.sdk.WebView, calls functions on a
 * page's JavaScript WebAPI object, clears cookies and WebView databases, and converts URLs to and
 * from UrlEntity. Script calls go through an Observable that both subscribes and observes on the
 * Android main thread, so loadUrl runs on the UI thread, and the built script is only logged.
 * parseWebUrl and appendWebUrl roughly undo each other: one splits the URL into a base and a
 * parameter map, the other joins them back with "?" and "&". The object keeps no state beyond the
 * log tag.
 */
package com.vallevel.platform.widgets

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebSettings
import android.webkit.WebView

import com.vallevel.platform.AppApplication
import com.vallevel.platform.bean.h5.UrlEntity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

object WebViewHelper {
    private fun log(msg: String) {
        Log.d(WebViewHelper::class.java.simpleName, msg)
    }

    /**
     * 注入 javascript
     */
    fun webViewJavascript(mWebView: View?, funcName: String, paramsJson: String) {
        // subscribeOn(mainThread) runs this block on the main looper whatever thread the caller is
        // on.
        Observable.create<Any> {
            // A null view is reported through onError, which only prints the stack trace, so the
            // caller never sees the exception.
            if (null == mWebView) {
                it.onError(NullPointerException("WebView must not null "))
            } else {
                // A view of any other type loads nothing, but the script string is still emitted
                // and logged.
                when(mWebView) {
                    is WebView -> {
                        // paramsJson is inserted as is, so it must be a valid JavaScript
                        // expression; for example, funcName "refresh" with paramsJson {"id":1}
                        // loads javascript:WebAPI.refresh({"id":1}).
                        mWebView.loadUrl("javascript:WebAPI.$funcName($paramsJson)")
                    }

                    is com.tencent.smtt.sdk.WebView -> {
                        mWebView.loadUrl("javascript:WebAPI.$funcName($paramsJson)")
                    }
                }
                // The emitted string only feeds the debug log in onNext.
                it.onNext("javascript:WebAPI.$funcName($paramsJson)")
                it.onComplete()
            }
        }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Any> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(msg: Any) {
                        log(msg.toString())
                    }

                    override fun onError(t: Throwable) {
                        t.printStackTrace()
                    }
                })
    }

    /**
     * Enables JavaScript, DOM storage and database storage. Wide-viewport pages are fitted to the
     * screen. Pinch zoom works without on-screen zoom buttons. A textZoom of 100 shows text at the
     * page's own size.
     */
    @JvmStatic
    fun initWebViewSetting(mWebView: WebView) {
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setAppCacheEnabled(true)
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        settings.domStorageEnabled = true

        /*当webview使用https访问的时候，其中的http图片按兼容模式加载，http脚本不加载（mixedContentMode）*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView.settings.safeBrowsingEnabled = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        settings.setDatabasePath(AppApplication.getInstance().filesDir.absolutePath + "cache/")
        settings.databaseEnabled = true
        settings.textZoom = 100
    }

    /**
     * createInstance is called before CookieManager is used. Only the android.webkit cookie store
     * is cleared, not the one behind com.tencent.smtt.sdk.WebView.
     */
    @JvmStatic
    fun cleanWebViewCookie(context: Context) {
        CookieSyncManager.createInstance(context)
        CookieManager.getInstance().removeAllCookie()
    }

    /**
     * Applies the same switches as initWebViewSetting through the com.tencent.smtt.sdk setters. It
     * has no safe-browsing, database-path or textZoom step.
     */
    @JvmStatic
    fun initX5WebViewSetting(mWebView: com.tencent.smtt.sdk.WebView) {
        val settings = mWebView.getSettings()
        settings.setJavaScriptEnabled(true)
        settings.setUseWideViewPort(true)
        settings.setLoadWithOverviewMode(true)
        settings.setSupportZoom(true)
        settings.setBuiltInZoomControls(true)
        settings.setDisplayZoomControls(false)
        settings.setCacheMode(-1)
        settings.setAppCacheEnabled(true)
        settings.setAllowFileAccess(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setLoadsImagesAutomatically(true)
        settings.setDefaultTextEncodingName("utf-8")
        settings.setDomStorageEnabled(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings()
                    .setMixedContentMode(0)
        }
        settings.setDatabaseEnabled(true)
    }

    /**
     * Any exception is caught and only printed, so callers get no result or error back.
     */
    fun clearWebViewCache(context: Context) {
        try {
            context.deleteDatabase("webview.db")
            context.deleteDatabase("webviewCache.db")
            context.cacheDir.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseWebUrl(url: String?): UrlEntity? {
        val entity = UrlEntity()
        if (null == url) return null
        val target = url.trim().toString()
        if (target == "") return null
        val urls = target.split("?")
        entity.baseUrl = urls[0]
        // 如果只有 1 段，直接返回
        if (urls.size == 1) {
            // With no "?", params is never assigned here and keeps whatever UrlEntity sets by
            // default.
            return entity
        }
        val params = urls[1].split("&")
        entity.params = hashMapOf()
        for (param in params) {
            val keyV = param.split("=")
            if (keyV.size < 2) continue
            entity.params!!.put(keyV[0], keyV[1])
        }

        return entity
    }

    fun appendWebUrl(urlEntity: UrlEntity): String {
        val result = StringBuilder()
        result.append(urlEntity.baseUrl).append("?")
        // 追加参数
        for (pair in urlEntity.params) {
            result.append(pair.key).append("=").append(pair.value).append("&")
        }
        return result.substring(0, result.length - 1)
    }
}
