/*
 * Lists exchange and return orders in a WebView. Through the AndroidAPI bridge the page can open
 * one order's detail screen, or the screen for choosing a return type to start a new application.
 * getData loads the ParamsUtil URL with no extra query values.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 查看调换货单列表（退换货）
 */
public class ReturnOrderList extends BaseH5Activity {

    private final static String ReturnOrderApi = "/user/order/returnorderlist.html";
    private String url = "https://m.mall.example/user/order/returnorderlist.html";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }


    public static void lunch(Context context) {
        Intent intent = new Intent(context, ReturnOrderList.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "调换货单列表");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebView.addJavascriptInterface(new ReturnOrderListInterface(this), "AndroidAPI");
    }


    @Override
    protected void getData() {
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    private class ReturnOrderListInterface {
        private Context mContext;

        private ReturnOrderListInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void returnOrderDetail(String returnNumber) {
            // mContext is this activity, so the Activity cast inside
            // ReturnOrderDetailH5Activity.lunch succeeds and that screen's result is delivered
            // here.
            ReturnOrderDetailH5Activity.lunch(mContext, returnNumber);
        }

        @JavascriptInterface
        public void returnOrderApply() {
            ReturntypeH5Activity.lunch(mContext);
        }
    }
}
