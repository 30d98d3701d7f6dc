/*
 * Bridges calls from page JavaScript to a WebViewUIClientInterface: each method parses the page's
 * JSON argument with GsonUtil into a bean and passes it to the client. The client must be set with
 * setWebViewUIClient before the page calls in; until then, calls are dropped. getSystemInfo works
 * the other way, sending the status bar height back to the page through a JavaScript callback.
 * These methods run on the WebView's JavaScript bridge thread, so the client is called off the
 * main thread.
 */
package com.vallevel.platform.module.main.h5

import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.H5NavigationView
import com.vallevel.platform.bean.h5.SystemInfo
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.utils.PlatH5AndroidJs
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.widgets.WebViewHelper

class CustomWebJavascriptInterface(context: Context, webView: View) : PlatH5AndroidJs(context, webView) {
    private var mWebViewUIClient: WebViewUIClientInterface? = null

    fun setWebViewUIClient(webViewUIClient: WebViewUIClientInterface) {
        mWebViewUIClient = webViewUIClient
    }

    /**
     * 更新App
     */
    @JavascriptInterface
    fun updateApp() {
        if (mWebViewUIClient != null) mWebViewUIClient?.updateApp()
    }

    /**
     * 设置标题栏
     */
    @JavascriptInterface
    fun setNavigationView(paramsJson: String) {
        // The JSON is parsed even when no client is set, and the visibility flag comes from
        // isShowNavigation rather than from a field.
        val h5NavigationView = GsonUtil.getInstance().fromJson<H5NavigationView>(paramsJson, H5NavigationView::class.java)
        if (mWebViewUIClient != null) mWebViewUIClient?.navigationViewToolbar(h5NavigationView.title, h5NavigationView.color, h5NavigationView.background, h5NavigationView.isShowNavigation())
    }

    /**
     * 设置菜单列表
     */
    @JavascriptInterface
    fun setMenuList(paramsJson: String) {
        val list = GsonUtil.getInstance().fromJsonList(paramsJson, H5MenuItem::class.java)
        if (mWebViewUIClient != null) mWebViewUIClient?.setMenuList(list)
    }

    @JavascriptInterface
    fun getSystemInfo() {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext())
        // The height is serialised as SystemInfo and passed to WebViewHelper.webViewJavascript
        // with the callback name getSystemInfoBack, which the page must define to receive it.
        WebViewHelper.webViewJavascript(webView, "getSystemInfoBack", GsonUtil.getInstance().toJson(SystemInfo(statusBarHeight, 0)))
    }

    @JavascriptInterface
    fun navigateBack() {
        mWebViewUIClient?.navigateBack()
    }

    /**
     * 微信分享
     */
    @JavascriptInterface
    fun wechatShare(jsonParams: String) {
        val wechatShareInfo = GsonUtil.getInstance().fromJson<WechatShareInfo>(jsonParams, WechatShareInfo::class.java)
        if (mWebViewUIClient != null) mWebViewUIClient?.wechatShare(wechatShareInfo)
    }

    @JavascriptInterface
    fun errorMessage(jsonParams: String) {
        val errorH5Info = GsonUtil.getInstance().fromJson<ErrorH5Info>(jsonParams, ErrorH5Info::class.java)
        if (mWebViewUIClient != null) mWebViewUIClient?.errorMessage(errorH5Info)
    }

    /**
     * 分享直播间h5
     */
    @JavascriptInterface
    fun liveRoomShare(jsonParams: String) {
        LogUtils.d("liveRoomShare:$jsonParams")
        // Unlike the other methods, this logs the raw JSON first and parses it only when a client
        // is set.
        if (mWebViewUIClient != null) {
            val shareLiveRoomInfo = GsonUtil.getInstance().fromJson<ShareLiveRoomInfo>(jsonParams, ShareLiveRoomInfo::class.java)
            mWebViewUIClient?.liveRoomShare(shareLiveRoomInfo)
        }
    }
}
