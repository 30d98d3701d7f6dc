/*
 * Inflates a list row holding a WebView and shows HTML text from a HomeWebViewInfo in it:
 * onCreateViewHolder builds the holder, then onBindViewHolder applies the shared WebView settings
 * before loading the content.
 */
package com.vallevel.platform.home.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.home.data.bean.HomeWebViewInfo
import com.vallevel.platform.widgets.WebViewHelper
import com.syvador.platform.R

class HomeWebHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val mWebView: WebView = itemView.findViewById(R.id.webView)

    companion object {

        fun onCreateViewHolder(parent: ViewGroup): HomeWebHolder {
            val view = LayoutInflater.from(parent.context).inflate(com.vallevel.platform.R.layout.tk_recycler_home_webview, parent, false)
            return HomeWebHolder(view)
        }

        fun onBindViewHolder(holder: HomeWebHolder, mHomeWebViewInfo: HomeWebViewInfo) {
            WebViewHelper.initWebViewSetting(holder.mWebView)
            // The null base URL and null history URL make the string load as inline HTML rather
            // than fetching a page.
            holder.mWebView.loadDataWithBaseURL(null, mHomeWebViewInfo.content, "text/html", "utf-8", null)
        }
    }

}
