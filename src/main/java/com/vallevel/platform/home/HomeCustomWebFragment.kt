/*
 * Hosts an X5 WebView that shows one URL passed in through the fragment arguments. newInstance
 * stores the URL, onCreateView copies it into url, and onViewCreated configures the WebView and
 * loads the page. onViewCreated also exposes PlatH5AndroidJs to page scripts as AndroidAPI and
 * keeps link navigation inside the WebView. Pull-to-refresh reloads that starting URL.
 */
package com.vallevel.platform.home

import android.os.Bundle
import android.view.View

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vallevel.platform.R
import com.vallevel.platform.utils.PlatH5AndroidJs
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.widgets.WebViewHelper

class HomeCustomWebFragment : TkAppFragment() {
    companion object{
        const val HOME_CUSTOM_URL = "com.vallevel.platform.home.url"
        fun newInstance(url:String): HomeCustomWebFragment {
            val bobfragment = HomeCustomWebFragment()
            val bundle = Bundle()
            bundle.putString(HOME_CUSTOM_URL,url)
            bobfragment.arguments = bundle
            return bobfragment
        }
    }

    private var url = ""

    override fun getLayoutId(): Int = R.layout.tk_fragment_home_custom_web

    override fun onCreateView(mainView: View) {
        val arguments = this.arguments
        // Arguments must exist, as set by newInstance; a missing key leaves url empty.
        url = arguments!!.getString(HOME_CUSTOM_URL, "")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        WebViewHelper.initX5WebViewSetting(requireView().findViewById(R.id.webView))
        requireView().findViewById<WebView>(R.id.webView)
            .addJavascriptInterface(PlatH5AndroidJs(requireActivity(), requireView().findViewById(R.id.webView)), "AndroidAPI")

        requireView().findViewById<WebView>(R.id.webView)
            .webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                super.shouldOverrideUrlLoading(requireView().findViewById(R.id.webView), request)
                // Each navigation request is loaded again into this same WebView; the URL-string
                // overload below does the same.
                view?.loadUrl(request!!.url.toString())
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                view?.loadUrl(url)
                return false
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Refresh reloads the starting url, not whatever page the user has navigated to
                // since.
                requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
            }
        })
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}
