/*
 * Shows one refund-only order's detail page. lunch hands the refund number over as the
 * "return_number" extra, initViews reads it, and getData loads the ParamsUtil URL with
 * "&return_number=" and that number appended. No bridge object or custom WebViewClient is
 * installed here.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.widgets.WebViewHelper;

/**
 * 仅退款单详情
 */
public class OrderRefundDetailH5Activity extends BaseH5Activity {
    private final static String OrderRefundApi = "/user/order/refundDetail.html";
    private String url = "https://m.mall.example/user/order/refundDetail.html";
    private String return_number = "";

    /**
     * context is cast to Activity, so passing any other Context throws ClassCastException;
     * starting for a result with request code 0 lets the caller's onActivityResult react when this
     * screen closes, as RefundH5Activity does.
     */
    public static void lunch(Context context, String returnNumber) {
        Intent intent = new Intent(context, OrderRefundDetailH5Activity.class);
        intent.putExtra("return_number", returnNumber);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "退款订单详情");
        WebViewHelper.initWebViewSetting(mWebView);
        return_number = getIntent().getStringExtra("return_number");

    }

    private String getDetailUrl(String refund_number) {
        String detailUrl = ParamsUtil.getH5ParamsUrl(url);
        detailUrl += "&return_number=";
        detailUrl += refund_number;
        return detailUrl;
    }


    @Override
    protected void getData() {
        mWebView.loadUrl(getDetailUrl(return_number));
    }
}
