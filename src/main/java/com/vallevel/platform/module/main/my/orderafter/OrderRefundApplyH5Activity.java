/*
 * Shows the refund application web page for a single order and opens native screens when the page
 * asks. lunch passes the order number as the "order_number" extra, initViews reads it back, and
 * getData appends it to the loaded URL, so getData relies on initViews having run first. The
 * WebViewClient keeps navigation inside the WebView and copies each loaded page's title into the
 * toolbar. The bridge lets the page open a refund's detail screen or the refund-only list.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 订单退款申请
 */
public class OrderRefundApplyH5Activity extends BaseH5Activity {

    private final static String RefundApplyApi = "/user/Order/refundApply";
    private String url = "https://m.mall.example/user/Order/refundApply";
    private String order_number;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    public static void lunch(Context context, String orderNumber) {
        Intent intent = new Intent(context, OrderRefundApplyH5Activity.class);
        intent.putExtra("order_number", orderNumber);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        order_number = getIntent().getStringExtra("order_number");
        initToolBar(toolbar, true, "");
        WebViewHelper.initWebViewSetting(mWebView);
        // Returning false lets the WebView load clicked links itself rather than handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                String title = view.getTitle();
                // Blank titles are skipped, so the empty title set in initToolBar stays until a
                // page reports one.
                if (!StringUtils.isEmpty(title)) {
                    setToolbarTitle(title);
                }
            }
        });
        mWebView.addJavascriptInterface(new OrderRefundApplyInterface(this, mWebView), "AndroidAPI");
    }


    @Override
    protected void getData() {
        String loadUrl = ParamsUtil.getH5ParamsUrl(url);
        // The order number goes after the ParamsUtil URL with an '&' separator and without URL
        // encoding; a null extra appends the text "null", since Java string concatenation turns
        // null into that word.
        loadUrl += "&order_number=";
        loadUrl += order_number;
        LogUtils.d(loadUrl);
        mWebView.loadUrl(loadUrl);
    }

    /**
     * Adds two page-callable methods on top of PlatH5AndroidJs, which is given this activity and
     * the WebView; both methods start their screens from getContext().
     */
    private class OrderRefundApplyInterface extends PlatH5AndroidJs {


        private OrderRefundApplyInterface(Context mContext, WebView mWebView) {
            super(mContext, mWebView);
        }

        @JavascriptInterface
        public void refundOrderDetail(String refundNumber) {
            OrderRefundDetailH5Activity.lunch(getContext(), refundNumber);
        }

        @JavascriptInterface
        public void orderList() {
            RefundH5Activity.lunch(getContext());
        }
    }


}
