/*
 * Shows a web page inside a pull-to-refresh layout and stops that layout from taking over gestures
 * that the page wants to handle. The page sends rectangles through the CustomPlatJs bridge, and
 * initAppTouchDisablePosition stores them in mPagerDescList. On each press, the touch listener
 * reads that list to decide whether parent views may intercept. Refreshing reloads the address
 * from the arguments through getData, and the chrome client drives the progress bar and ends the
 * refresh once loading reaches 100. Visibility changes log page start and end events under the
 * same page token.
 */
package com.vallevel.platform.module.main.h5;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.bean.main.PagerDesc;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.MenuRefreshEvent;
import com.vallevel.platform.widgets.WebViewHelper;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomH5Fragment extends BaseFragment {


    @BindView(R.id.wv)
    WebView mWebView;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(com.vallevel.platform.R.id.wb_progressbar)
    ProgressBar progressBar;

    /**
     * Page-reported rectangles in unscaled page units, converted to screen pixels by multiplying
     * by display density. The bridge replaces the whole list on each call, and the touch listener
     * reads it on every press.
     */
    private List<PagerDesc> mPagerDescList;
    private String url;

    /**
     * Stores the page address in the arguments under "url", which onCreate reads back.
     */
    public static CustomH5Fragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        CustomH5Fragment fragment = new CustomH5Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "url" argument, a fixed default address is used. getArguments() must be
        // non-null, so create the fragment through newInstance.
        url = getArguments().getString("url", "https://m.shop.example");
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        TkLogAgent.onPageStart(this.getPage_token(),"common_page",null);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Map<String, Object> properties = new HashMap<>();
        properties.put("page_name", "自定义页面");
        TkLogAgent.onPageEnd(this.getPage_token(),"common_page",properties);
    }

    @Override
    protected void initViews() {
        mPagerDescList = new ArrayList<>();
        WebViewHelper.initX5WebViewSetting(mWebView);
        // Exposes the bridge to page script under the name AndroidAPI, and the WebView itself is
        // passed as the bridge's loading view.
        mWebView.addJavascriptInterface(new CustomPlatJs(requireActivity(), mWebView), "AndroidAPI");
        mWebView.setWebChromeClient(myWebChromeClient);
        smartRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh reloads the page and posts a MenuRefreshEvent on the bus. finishRefresh
        // is called at once rather than after the load completes.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
                RxBus.getIntanceBus().post(new MenuRefreshEvent());
                smartRefreshLayout.finishRefresh();
            }
        });

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Screen offset of the page's top edge, which is 80 dp plus the status bar. At
                // density 3 with a 72 px status bar this is 240 + 72 = 312 px.
                int topHeight = (int) (ConvertUtils.dp2px(80) + StatusBarUtil.getStatusBarHeight(_mActivity));

                float y_data = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Asks the page to report its areas again. The list checked below is
                        // whatever initAppTouchDisablePosition stored last, because the answer
                        // comes back through a separate bridge call.
                        getHtmlDisablePosition();
                        try {
                            if (mPagerDescList.size() > 0) {
                                // Let the page handle the touch itself when it lands inside a reported area
                                for (PagerDesc desc : mPagerDescList) {

                                    int top = desc.top;
                                    // This equals desc.bottom, and both edges are scaled by
                                    // density and shifted by topHeight. With top 100, bottom 300,
                                    // density 3 and topHeight 312, the band runs from 612 to 1212
                                    // px, so a raw y of 700 falls inside it.
                                    int bottom = (desc.bottom - desc.top) + top;
                                    int y_top = (int) (top * getResources().getDisplayMetrics().density) + topHeight;
                                    int y_bottom = (int) (bottom * getResources().getDisplayMetrics().density) + topHeight;

                                    // A matching band sets disallow to true and ends the loop.
                                    // Each non-matching band sets it to false, so the result is
                                    // true only if some band contains the press.
                                    if (y_data > y_top && y_data < y_bottom) {
                                        mWebView.requestDisallowInterceptTouchEvent(true);
                                        break;
                                    } else {
                                        mWebView.requestDisallowInterceptTouchEvent(false);
                                    }
                                }
                                // Returning false means the WebView still receives the touch, and
                                // only the parents' interception changes.
                                return false;
                            }
                        } catch (Exception e) {

                        }
                }
                return false;
            }
        });
    }

    private void getHtmlDisablePosition() {
        WebViewHelper.INSTANCE.webViewJavascript(mWebView, "getWebViewDisablePosition", "");
    }

    /**
     * At 100 this also ends any running pull-to-refresh with zero delay.
     */
    private WebChromeClient myWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                smartRefreshLayout.finishRefresh(0);
                progressBar.setVisibility(View.GONE);//加载完网页进度条消失
            } else {
                progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                progressBar.setProgress(newProgress);//设置进度值
            }
        }
    };

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_custom_h5;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // This page has no presenter, so nothing here is driven by a presenter.
        return null;
    }

    @Override
    protected void getData() {
        // Loads the stored address after ParamsUtil.getH5ParamsUrl has rewritten it, and the
        // refresh listener also calls it.
        mWebView.loadUrl(ParamsUtil.getH5ParamsUrl(url));
    }

    /**
     * Adds the touch-area callback to the base bridge that page script calls.
     */
    private class CustomPlatJs extends PlatH5AndroidJs {
        public CustomPlatJs(Context context, View loadingView) {
            super(context, loadingView);
        }

        @JavascriptInterface
        public void initAppTouchDisablePosition(String data) {
            try {

                List<PagerDesc> mList = GsonUtil.getInstance().jsonToListParsing(data, PagerDesc.class);
                // The list is cleared only after parsing returns, so if parsing throws, the
                // previous areas stay in place.
                mPagerDescList.clear();

                for (PagerDesc desc : mList) {
                    int x = Double.valueOf(desc.getX()).intValue();
                    int y = Double.valueOf(desc.getY()).intValue();
                    int width = Double.valueOf(desc.getWidth()).intValue();
                    int height = Double.valueOf(desc.getHeight()).intValue();

                    PagerDesc pagerDesc = new PagerDesc(y, x, width+x, height+y);
                    mPagerDescList.add(pagerDesc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
