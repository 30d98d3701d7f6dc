/*
 * Web page screen for password recovery, started with a URL and an optional title in the intent.
 * Its WebViewClient keeps a link in the app only when it is http or https and its host matches the
 * start URL's host. Every other link goes to an outside app through ACTION_VIEW, and a progress
 * indicator shows while a page loads. The start URL is read from the intent for the first load and
 * again for each host check, and PlatH5AndroidJs is exposed to page scripts as "AndroidAPI".
 */
package com.vallevel.platform.module.login;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class LosePwdH5Activity extends BaseH5Activity {


    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created, and this screen calls no presenter methods.
        return null;
    }

    public static void lunch(Context context, String url, String title) {
        Intent intent = new Intent(context, LosePwdH5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        String titleString = getIntent().getStringExtra("title");
        // A missing or empty title leaves the toolbar with an empty string.
        if (!StringUtils.isEmpty(titleString)) {
            initToolBar(toolbar, true, titleString);
        } else {
            initToolBar(toolbar, true, "");
        }
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));

        mWebView.setWebViewClient(new WebViewClient() {

            // This overload runs on API 24 and up, where the request object carries the URL, and
            // the String overload below covers older versions.
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.d(request);
                if (!isStartHost(request.getUrl())) {
                    return openOutside(request.getUrl());
                }
                view.loadUrl(request.getUrl().toString());
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL returns true, so the WebView loads nothing.
                if (url == null) {
                    return true;
                }
                if (!isStartHost(Uri.parse(url))) {
                    return openOutside(Uri.parse(url));
                }
                view.loadUrl(url);
                return false;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();

            }
        });
        WebViewHelper.initWebViewSetting(mWebView);
        mWebView.loadUrl(getIntent().getStringExtra("url"));

        mWebView.addJavascriptInterface(new PlatH5AndroidJs(this, mWebView), "AndroidAPI");
    }

    /**
     * Always returns true, so the WebView never loads the link itself. If no app can open the
     * link, the exception is printed and nothing else happens.
     */
    private boolean openOutside(Uri uri) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    private boolean isStartHost(Uri uri) {
        String start = getIntent().getStringExtra("url");
        // A missing URI, start URL or host counts as outside, for example a link with no host
        // part.
        if (uri == null || start == null || uri.getHost() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        // Only http and https can stay inside, so a tel link fails here and goes to another app
        // before any host comparison.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) {
            return false;
        }
        // The comparison ignores case and scheme, so an http link to the start host stays in the
        // app even when the start URL is https.
        return uri.getHost().equalsIgnoreCase(Uri.parse(start).getHost());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_custom_h5;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onPause() {
        // The soft keyboard is hidden before the activity pauses.
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }
}
