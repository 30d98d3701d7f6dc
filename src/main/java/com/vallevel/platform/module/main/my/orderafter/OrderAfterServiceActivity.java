/*
 * Hosts the after-sales service picker as a web page in the shared H5 layout and lets that page
 * open native screens. initViews sets the toolbar, applies the common WebView settings and exposes
 * a bridge object under the script name AndroidAPI. getData then loads the page URL after
 * ParamsUtil adds its parameters. Through the bridge the page can open either the exchange-order
 * list or the refund-only list.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 订单售后(退换货、售后服务等)
 */
public class OrderAfterServiceActivity extends BaseH5Activity {

    private String url = "https://m.mall.example/user/order/afterservice.html";
    private final static String AfterServiceUrl = "/user/order/afterservice.html";

    public static void lunch(Context context) {
        Intent intent = new Intent(context, OrderAfterServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "选择服务类型");
        WebViewHelper.initWebViewSetting(mWebView);
        // The page script reaches the bridge's annotated methods as AndroidAPI.returnOrderList()
        // and AndroidAPI.refundOrderList(); only methods marked @JavascriptInterface are visible
        // to it, and they start the next screens from the context given here, which is this
        // activity.
        mWebView.addJavascriptInterface(new OrderAfterInterface(this),"AndroidAPI");
    }

    @Override
    protected void getData() {
        String loadUrl = ParamsUtil.getH5ParamsUrl(url);
        mWebView.loadUrl(loadUrl);
    }


    private class OrderAfterInterface {
        private Context mContext;

        private OrderAfterInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void returnOrderList() {
            ReturnOrderList.lunch(mContext);
        }

        @JavascriptInterface
        public void refundOrderList() {
            RefundH5Activity.lunch(mContext);
        }
    }
}
