/*
 * Hosts the cart web page in a WebView and connects its JavaScript to native screens. initViews
 * sets up the toolbar and the WebView, then loads the cart URL built by ParamsUtil. The page calls
 * the AndroidAPI methods to hide the menu, pick an address or submit an order, and the toolbar
 * menu calls back into the page through javascript: URLs. isShowMenu, isFold and isEdit hold the
 * menu state; every change goes through invalidateOptionsMenu, so onPrepareOptionsMenu redraws the
 * menu. Back steps through the web history and finishes with RESULT_OK only when no history is
 * left.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.bean.main.my.H5AddressBean;
import com.vallevel.platform.module.base.BaseH5Activity;
import com.vallevel.platform.module.main.my.order.OrderDetailActivity;
import com.vallevel.platform.module.main.my.setting.AddressActivity;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.widgets.WebViewHelper;

public class CartH5Activity extends BaseH5Activity implements Toolbar.OnMenuItemClickListener {


    /**
     * When false, onPrepareOptionsMenu hides all four items whatever isFold and isEdit say;
     * pushSettlement sets it to false and going back sets it to true.
     */
    private boolean isShowMenu = true;
    private boolean isFold = true;//是否显示收起菜单
    private boolean isEdit = true;//是否显示开始编辑菜单
    /**
     * Path appended to the host to form the cart page address.
     */
    private String carUrl = "/cart";
    /**
     * Full cart URL including the parameters from ParamsUtil; set in initViews.
     */
    private String cartUrl = "";

    /**
     * Opens the cart with request code 1000, so the caller gets a result when the cart finishes,
     * and uses a fade transition instead of the default animation.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent(activity, CartH5Activity.class);
        activity.startActivityForResult(intent, 1000);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_cart_h5;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {

        initToolBar(toolbar, true,"采购单");

        // The navigation arrow acts like the back key: it steps back in web history and shows the
        // menu again, or finishes with RESULT_OK when there is no history. It does nothing if
        // mWebView is null.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView !=null) {
                    if (mWebView.canGoBack()){
                        mWebView.goBack();
                        showTitleMenu(true);
                    }else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

            }
        });
        toolbar.setOnMenuItemClickListener(this);
        // Clients and the AndroidAPI bridge are set up before loadUrl, so the first page already
        // uses them.
        initWebSetting();
        cartUrl = ParamsUtil.getH5ParamsUrl("https://m.shop.example"+carUrl);
        if (mWebView != null) {
            mWebView.loadUrl(cartUrl);
        }
    }

    private void initWebSetting() {
        if (mWebView != null) {
            WebViewHelper.initWebViewSetting(mWebView);
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView webView, String url) {
                    super.onPageFinished(webView, url);

                    // The toolbar title follows the loaded page's title; an empty title leaves the
                    // previous title in place.
                    if(!StringUtils.isEmpty(webView.getTitle())){
                        setToolbarTitle(webView.getTitle());
                    }
                }
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    LogUtils.d(request);
                    // Returning false lets the WebView load every URL itself instead of handing it
                    // to another app.
                    return false;
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient(){
                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    LogUtils.d(url);
                    LogUtils.d(message);
                    LogUtils.d(result);
                    // Alerts are only logged; the default handling still decides how they are
                    // shown.
                    return super.onJsAlert(view, url, message, result);
                }
            });

            //App是中转，js 与 h5交互
            mWebView.addJavascriptInterface(new CartH5Activity.CardAndroidJs(this, mWebView), "AndroidAPI");
        }
    }


    public class CardAndroidJs extends PlatH5AndroidJs {

        public CardAndroidJs(Context mContext, WebView mWebView) {
            super(mContext, mWebView);
        }

        @JavascriptInterface
        public void pushSettlement() {//去结算,隐藏菜单
            showTitleMenu(false);
        }

        @JavascriptInterface
        public void selectAddress(String type) {
            LogUtils.d("选择地址去： "+ type);
            // The page's type is 1-based and the address screen receives it minus one, e.g. "2"
            // becomes 1; a non-numeric string throws NumberFormatException.
            AddressActivity.lunch(CartH5Activity.this,true, Integer.valueOf(type)-1);
        }

       @JavascriptInterface
        public void submitOrder(String orderId) {
           LogUtils.d(orderId);
           // Opens the cashier for the order and closes the cart, so going back does not return to
           // the submitted cart.
           PayCashierActivity.Companion.lunchPayId(CartH5Activity.this, orderId);
           finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: with web history it goes back one page and restores the menu,
        // otherwise it finishes with RESULT_OK; other keys get the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (mWebView.canGoBack()){
                mWebView.goBack();
                showTitleMenu(true);
            }else {
                setResult(Activity.RESULT_OK);
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only stores the flag; invalidateOptionsMenu makes the framework call onPrepareOptionsMenu
     * again, and that call applies it.
     */
    private void showTitleMenu(boolean flag){
        isShowMenu = flag;
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cart_h5, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Each pair shows exactly one item, fold or spread and startEdit or overEdit, chosen by
        // isFold and isEdit.
        if(isShowMenu){
            if(isFold){//收起-展开
                menu.findItem(R.id.fold).setVisible(true);
                menu.findItem(R.id.spread).setVisible(false);
            }else{
                menu.findItem(R.id.fold).setVisible(false);
                menu.findItem(R.id.spread).setVisible(true);
            }

            if(isEdit){//开始编辑-编辑完成
                menu.findItem(R.id.startEdit).setVisible(true);
                menu.findItem(R.id.overEdit).setVisible(false);
            }else{
                menu.findItem(R.id.overEdit).setVisible(true);
                menu.findItem(R.id.startEdit).setVisible(false);
            }
        }else{
            menu.findItem(R.id.fold).setVisible(false);
            menu.findItem(R.id.spread).setVisible(false);
            menu.findItem(R.id.overEdit).setVisible(false);
            menu.findItem(R.id.startEdit).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LogUtils.d("onMenuItemClick");
        if (mWebView != null) {
            // Each item flips its flag so that its counterpart shows next, then calls the matching
            // WebAPI function in the page; e.g. tapping fold sets isFold to false, so spread is
            // shown after the menu refresh.
            if(item.getItemId()==R.id.fold){
                isFold = false;
                LogUtils.d("fold");
                mWebView.loadUrl("javascript:WebAPI.fold()");
            }else if(item.getItemId()==R.id.spread){
                isFold = true;
                LogUtils.d("spread");
                mWebView.loadUrl("javascript:WebAPI.spread()");
            }else if(item.getItemId()==R.id.startEdit){
                isEdit = false;
                LogUtils.d("startEdit");
                mWebView.loadUrl("javascript:WebAPI.startEdit()");
            }else if(item.getItemId()==R.id.overEdit){
                isEdit = true;
                LogUtils.d("overEdit");
                mWebView.loadUrl("javascript:WebAPI.overEdit()");
            }
        }

        // Runs even when mWebView is null, so the menu is redrawn although no flag changed.
        invalidateOptionsMenu();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10002 with an "address" extra, the address is converted to
        // H5AddressBean JSON and passed to the page's setAddress function.
        if (requestCode== 10002 && resultCode== RESULT_OK){
            if (data!=null && data.getParcelableExtra("address")!=null){
                AddressBean bean = data.getParcelableExtra("address");
                String js = getH5JsonData(bean);
                LogUtils.d("h5 js 加载数据");
                WebViewHelper.INSTANCE.webViewJavascript(mWebView, "setAddress", js);
            }
        } else if (requestCode==10010 && resultCode==RESULT_OK) {
            OrderDetailActivity.lunch(this, data.getStringExtra("order_id"));
            finish();
        }
    }

    /**
     * Copies an AddressBean into H5AddressBean: the ids and type become strings, and the address
     * becomes province, city, county and details joined by commas, e.g. "A,B,C,Room 1". The result
     * is serialised with Gson.
     */
    private String getH5JsonData(AddressBean addressBean) {
        H5AddressBean bean = new H5AddressBean();
        bean.setProvince_id(String.valueOf(addressBean.getReceiving_address_province_id()));
        bean.setCity_id(String.valueOf(addressBean.getReceiving_address_city_id()));
        bean.setName(addressBean.getReceiving_name());
        bean.setPhone(addressBean.getReceiving_phone());
        bean.setAddress(addressBean.getProvince_name() + "," + addressBean.getCity_name()
                + "," + addressBean.getCounty_name() + "," + addressBean.getReceiving_address_details());
        bean.setType(String.valueOf(addressBean.getAddress_type()));
        String json = GsonUtil.getInstance().toJson(bean);
        return json;
    }
}
