/*
 * Loads the return application form in a WebView, prefilled for an existing return when a number
 * and type are passed. lunch stores them as the extras "return_number" and "type", and initViews
 * reads them back. getData adds each non-empty one to the query before ParamsUtil adds its
 * parameters. Page titles replace the empty toolbar title, and the bridge is a plain
 * PlatH5AndroidJs with no added methods.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

public class ReturnOrderEditH5Activity extends BaseH5Activity {

    private final static String RetunrEditApi = "/user/order/returnapply.html";
    private String return_type;
    private String return_number;
    private String base_url = "https://m.mall.example/user/order/returnapply.html";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    public static void lunch(Context context, String number, String type) {
        Intent intent = new Intent(context, ReturnOrderEditH5Activity.class);
        intent.putExtra("return_number", number);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        return_number = getIntent().getStringExtra("return_number");
        return_type = getIntent().getStringExtra("type");
        initToolBar(toolbar, true, "");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Null or empty titles leave the current toolbar title unchanged.
                if (!StringUtils.isEmpty(view.getTitle())) {
                    setToolbarTitle(view.getTitle());
                }
            }
        });
        mWebView.addJavascriptInterface(new PlatH5AndroidJs(this, mWebView), "AndroidAPI");
    }

    @Override
    protected void getData() {
        StringBuilder loadUrlBuilder = new StringBuilder();
        loadUrlBuilder.append(base_url);
        // The '?' is appended even when both values are empty, and each present value gets a
        // leading '&'. Number R1 and type 2 give returnapply.html?&return_number=R1&return_type=2;
        // with neither value the URL ends in a bare '?'.
        loadUrlBuilder.append("?");
        if (!StringUtils.isEmpty(return_number)) {
            loadUrlBuilder.append("&");
            loadUrlBuilder.append("return_number");
            loadUrlBuilder.append("=");
            loadUrlBuilder.append(return_number);
        }
        if (!StringUtils.isEmpty(return_type)) {
            loadUrlBuilder.append("&");
            loadUrlBuilder.append("return_type");
            loadUrlBuilder.append("=");
            loadUrlBuilder.append(return_type);
        }
        String loadUrl = loadUrlBuilder.toString();
        String url = ParamsUtil.getH5ParamsUrl(loadUrl);
        mWebView.loadUrl(url);
    }
}
