/*
 * Shows the account registration web page inside a WebView and connects it to native screens.
 * initViews sets up the WebView, exposes a JavaScript bridge named AndroidAPI whose toLogin opens
 * the login screen, and installs a client that sends every link through handleUrl. File-picker
 * requests from the page are handled by WebViewFileUpload, which gets the chooser's result through
 * onActivityResult. That helper is therefore created in initViews, before any result can arrive.
 */
package com.vallevel.platform.module.login.register;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.module.main.h5.WebViewFileUpload;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 注册账号
 */

public class RegisterH5Activity extends BaseH5Activity {

    public static final String RESISTER_URL = "/register.html?app=1";

    private static final String REGISTER_PAGE = "https://m.platform.example/register.html?app=1";

    private WebViewFileUpload mWebViewFileUpload;

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void lunch(Context context) {
        // A plain start with no extras; the page address is fixed in REGISTER_PAGE.
        Intent intent = new Intent(context, RegisterH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom_h5;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "注册账号");

        mWebViewFileUpload = new WebViewFileUpload(this);

        if (mWebView != null) {
            WebViewHelper.initWebViewSetting(mWebView);
            // Page scripts reach RegisiterInterface as window.AndroidAPI; only methods marked
            // @JavascriptInterface are callable from them.
            mWebView.addJavascriptInterface(new RegisiterInterface(this, mWebView), "AndroidAPI");

            mWebViewFileUpload.initWebFileChromeClient(mWebView);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return handleUrl(view, request.getUrl());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return handleUrl(view, Uri.parse(url));
                }
            });

            mWebView.loadUrl(REGISTER_PAGE);
        }
    }

    /**
     * https links on the register page's host stay inside this WebView. Any other scheme or host
     * goes to whatever app handles ACTION_VIEW, and the WebView is told not to load it.
     */
    private boolean handleUrl(WebView view, Uri uri) {
        Uri page = Uri.parse(REGISTER_PAGE);
        if ("https".equals(uri.getScheme()) && page.getHost().equals(uri.getHost())) {
            view.loadUrl(uri.toString());
            return false;
        }
        // If no app can open the link, the exception is only printed and the click still counts as
        // handled.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }


    public class RegisiterInterface extends PlatH5AndroidJs {

        public RegisiterInterface(Context context, WebView webView) {
            super(context, webView);
        }

        @Override
        @JavascriptInterface
        public void toLogin() {
            // Passes null as the second argument to the login launcher.
            IntentUtil.lunchLogin(getContext(), null);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the file chooser opened from the page can deliver the picked
        // file back to the WebView.
        mWebViewFileUpload.onActivityResult(requestCode, resultCode, data);
    }
}
