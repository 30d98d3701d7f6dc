/*
 * Shows one exchange or return order's detail page, supports file picking from the page, and hands
 * editing over to a native screen. WebViewFileUpload is created first because its chrome client is
 * attached to the WebView and its onActivityResult later receives every result forwarded from this
 * activity. The return number arrives as an extra and is added to url in getData. The bridge
 * parses a JSON string from the page to open ReturnOrderEditH5Activity with the return number and
 * type.
 */
package com.vallevel.platform.module.main.my.orderafter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.module.main.h5.WebViewFileUpload;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.widgets.WebViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看调换货单详情(退换货)
 */
public class ReturnOrderDetailH5Activity extends BaseH5Activity {

    private final static String ReturnOrderDetailApi = "/user/Order/returnDetail";
    private String url = "https://m.mall.example/user/Order/returnDetail";
    private String return_number = "";
    private WebViewFileUpload mWebViewFileUpload;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_base_h5;
    }


    @Override
    protected void initViews() {
        mWebViewFileUpload = new WebViewFileUpload(this);
        initToolBar(toolbar, true, "调换货单详情");
        WebViewHelper.initWebViewSetting(mWebView);
        mWebViewFileUpload.initWebFileChromeClient(mWebView);
        mWebView.addJavascriptInterface(new ReturnOrderDetailInterface(this, mWebView), "AndroidAPI");
        return_number = getIntent().getStringExtra("return_number");
        // Both overloads load the requested URL in this same WebView and return false; the String
        // overload is the one older API levels call instead of the WebResourceRequest one.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.d(request);
                view.loadUrl(request.getUrl().toString());
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The query starts with '?' because url carries none; for example return number R1 gives
        // .../user/Order/returnDetail?return_number=R1, which ParamsUtil then extends.
        url += "?return_number=";
        url += return_number;
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }


    /**
     * The cast requires an Activity context; the result with request code 0 goes to that
     * activity's onActivityResult.
     */
    public static void lunch(Context context, String returnNumber) {
        Intent intent = new Intent(context, ReturnOrderDetailH5Activity.class);
        intent.putExtra("return_number", returnNumber);
        ((Activity) context).startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewFileUpload.onActivityResult(requestCode, resultCode, data);
    }

    private class ReturnOrderDetailInterface extends PlatH5AndroidJs {
        private ReturnOrderDetailInterface(Context mContext, WebView mWebView) {
            super(mContext, mWebView);
        }

        @JavascriptInterface
        public void returnOrderEdit(String obj) {
            try {
                JSONObject goodsItem = new JSONObject(obj);
                String number = "";
                // Missing or JSON-null keys leave the value as "", so the edit screen still opens
                // with empty extras; text that is not a JSON object is caught below and nothing
                // opens. For example {"return_number":"R1","return_type":"2"} opens the edit
                // screen with R1 and 2.
                if (!goodsItem.isNull("return_number")) {
                    number = goodsItem.getString("return_number");
                }
                // 退货退款类型
                String type = "";
                if (!goodsItem.isNull("return_type")) {
                    type = goodsItem.getString("return_type");
                }
                ReturnOrderEditH5Activity.lunch(getContext(), number, type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
