/*
 * Lists refund-only orders in a WebView and opens a refund's detail screen when the page asks for
 * it through the AndroidAPI bridge. The detail screen is started for a result from this activity.
 * onActivityResult reloads the list when that screen comes back with RESULT_OK, so changes made
 * there show up here.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 退款订单列表
 */
public class RefundH5Activity extends BaseH5Activity {

    private final static String refundApiUrl = "/user/order.html?type=return";
    private String url = "https://m.mall.example/user/order.html?type=return";

    public static void lunch(Context context) {
        Intent intent = new Intent(context, RefundH5Activity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "仅退款");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebView.addJavascriptInterface(new RefundListInterface(this), "AndroidAPI");
    }

    @Override
    protected void getData() {
        String loadUrl = ParamsUtil.getH5ParamsUrl(url);
        mWebView.loadUrl(loadUrl);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    private class RefundListInterface {
        private Context mContext;

        private RefundListInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void refundOrderDetail(String returnNumber) {
            // mContext is this activity, which satisfies the Activity cast inside
            // OrderRefundDetailH5Activity.lunch and makes the result come back to this class.
            OrderRefundDetailH5Activity.lunch(mContext, returnNumber);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any request code is accepted; only RESULT_OK triggers getData, which loads the
        // ParamsUtil URL again from scratch.
        if (resultCode == Activity.RESULT_OK) {
            getData();
            LogUtils.d("onActivityResult ");
        }
    }
}
