/*
 * Shows the return-type selection page, which can move through several pages inside one WebView.
 * The toolbar back arrow walks the WebView history before finishing the activity, and links load
 * inside the WebView. Each finished page's title, or "" when it has none, becomes the toolbar
 * title. The bridge offers the same two calls as the exchange-order list: open a return's detail,
 * or open another instance of this screen.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class ReturntypeH5Activity extends BaseH5Activity {
    private final static String ReturnTypeApi = "/user/order/returntype.html";
    private String url = "https://m.mall.example/user/order/returntype.html";

    public static void lunch(Context context) {
        Intent intent = new Intent(context, ReturntypeH5Activity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "");
        WebViewHelper.initWebViewSetting(mWebView);
        // This replaces any navigation listener set earlier, so the arrow goes back one page while
        // history exists and finishes the activity only on the first page.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // An empty title is still applied, so a page without a title clears the previous
                // page's title instead of keeping it.
                if (StringUtils.isEmpty(title)) {
                    title = "";
                }
                setToolbarTitle(title);
            }
        });
        mWebView.addJavascriptInterface(new ReturnOrderListInterface(this), "AndroidAPI");
    }

    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }


    private class ReturnOrderListInterface {
        private Context mContext;

        private ReturnOrderListInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void returnOrderDetail(String returnNumber) {
            ReturnOrderDetailH5Activity.lunch(mContext, returnNumber);
        }

        @JavascriptInterface
        public void returnOrderApply() {
            // Starts a new ReturntypeH5Activity on top of this one instead of reusing the current
            // instance.
            ReturntypeH5Activity.lunch(mContext);
        }
    }
}
