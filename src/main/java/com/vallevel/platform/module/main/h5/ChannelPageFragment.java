/*
 * Shows a channel's H5 page in an X5 WebView inside a pull-to-refresh layout, over a background
 * color and image that scroll with the page. The channel data comes from the fragment arguments;
 * getData loads its menu link with extra params, and both a pull and a load error reload it, with
 * up to three retries before a ping decides between a no-network view and an error view. Page
 * scripts call back through the ChannelJs bridge named "AndroidAPI" to report touch-disabled
 * rectangles, request native navigation, show the error view or switch channel. On each touch
 * down, the fragment checks the finger against those rectangles to decide whether parents may
 * intercept the touch. onResume and onPause bracket page-view logging with one token per fragment
 * instance.
 */
package com.vallevel.platform.module.main.h5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.vallevel.common.utils.ImageLoader;
import com.vallevel.library.cachewebview.WebViewCacheInterceptorInst;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.h5.ChannelH5Bean;
import com.vallevel.platform.bean.h5.ChannelLogInfo;
import com.vallevel.platform.bean.h5.ChannelPageInfo;
import com.vallevel.platform.bean.main.PagerDesc;
import com.vallevel.platform.databinding.FragmentChannelTransBinding;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.h5.helper.X5WebResourceRequestAdapter;
import com.vallevel.platform.module.main.h5.helper.X5WebResourceResponseAdapter;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.PlatH5AndroidJs;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.v2.ui.common.TkAppFragment;
import com.vallevel.platform.widgets.WebViewHelper;
import com.vallevel.widgets.ScrollViewPager;
import com.dorletec.encode.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChannelPageFragment extends TkAppFragment {

    /**
     * Argument key for the parcelable ChannelPageInfo, prefixed with the app package name.
     */
    private static final String CHANNEL_DATA = AppUtils.getAppPackageName() + ".channel_data";
    private ChannelPageInfo data;
    private FragmentChannelTransBinding channelTransBinding;
    /**
     * Written only by the scroll listener set on API 23 and up; on older devices it stays true, so
     * a pull can always start a refresh.
     */
    private boolean isCanRefresh = true;
    /**
     * Set only when the host is ChannelActivity; the cast then needs that activity to implement
     * OnChannelTitleCallBack.
     */
    private OnChannelTitleCallBack onChannelTitleCallBack;

    public static ChannelPageFragment newInstance(ChannelPageInfo data) {

        Bundle args = new Bundle();
        ChannelPageFragment fragment = new ChannelPageFragment();
        args.putParcelable(CHANNEL_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChannelPageFragment newInstance(String json) {
        // Decodes the JSON into ChannelPageInfo and then goes through the same parcelable
        // arguments path.
        ChannelPageInfo data = JsonUtil.Companion.decode(json, ChannelPageInfo.class);
        return newInstance(data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof ChannelActivity) {
            onChannelTitleCallBack = (OnChannelTitleCallBack) context;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When there are no arguments, data stays null.
            data = getArguments().getParcelable(CHANNEL_DATA);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_trans;
    }

    @Override
    public void onCreateView(View mRootView) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because cropTopBgImage and getData both use the binding it
        // creates.
        initViews();
        if (data != null) {
            cropTopBgImage(data.getBackgroundImg());
        }
        getData();
    }

    private void initViews() {
        mPagerDescList = new ArrayList<>();
        // Binds the already inflated root view; if this returns null, no listener, bridge or
        // client is installed.
        channelTransBinding = DataBindingUtil.bind(mRootView);
        if (channelTransBinding != null) {
            channelTransBinding.smartRefresh.setEnableLoadMore(false);
            // A pull calls getData, which also resets the retry counter.
            channelTransBinding.smartRefresh.setOnRefreshListener(refreshLayout -> getData());
            // 设置背景色
            try {
                // Color.parseColor throws on a malformed color string, and a null value ends up in
                // the catch as well; either way the background falls back to transparent.
                channelTransBinding.rlBackgroundColor.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
            } catch (Exception e) {
                channelTransBinding.rlBackgroundColor.setBackgroundColor(Color.TRANSPARENT);
            }

            // Page scripts reach ChannelJs under the name "AndroidAPI"; as an inner class it reads
            // and writes this fragment's fields.
            channelTransBinding.wv.addJavascriptInterface(new ChannelJs(getContext(), channelTransBinding.wv), "AndroidAPI");
            // Transparent so the background color and ivImageBg behind the WebView show through.
            channelTransBinding.wv.setBackgroundColor(Color.TRANSPARENT);
            //下拉刷新       触发刷新条件判断
            channelTransBinding.smartRefresh.setScrollBoundaryDecider(new ScrollBoundaryDecider() {
                @Override
                public boolean canRefresh(View content) {
                    // The header may only be pulled while the page is scrolled to the very top.
                    return isCanRefresh;
                }

                @Override
                public boolean canLoadMore(View content) {
                    return false;
                }
            });
            //下拉刷新       头部拖动状态监听
            channelTransBinding.smartRefresh.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                    super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
                    LogUtils.d("isDragging: " + isDragging);
                    // navigateTo reads this flag to ignore taps made while the header is being
                    // dragged.
                    mIsDragging = isDragging;
                }
            });

            WebViewHelper.initX5WebViewSetting(channelTransBinding.wv);
            channelTransBinding.wv.setWebViewClient(myX5WebViewClient);
            channelTransBinding.wv.setWebChromeClient(myX5WebChromeClient);
            channelTransBinding.wv.setVerticalScrollbarOverlay(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //滚动监听，修改滚动背景图片位置
                channelTransBinding.wv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // The image moves up by the same number of pixels the page scrolls, so it
                    // seems attached to the content; scrollY 200 gives translationY -200 and
                    // disables refresh.
                    isCanRefresh = scrollY == 0;
                    channelTransBinding.ivImageBg.setTranslationY(-scrollY);
                });
            }

            // On ACTION_DOWN, asks the page to report its disabled areas again, then tests the
            // touch against whatever mPagerDescList holds right now; returning false lets the
            // WebView handle the touch as usual.
            channelTransBinding.wv.setOnTouchListener((view, event) -> {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        log("webview ACTION_MOVE");
                        break;
                    case MotionEvent.ACTION_UP:
                        log("webview ACTION_UP");
                        break;
                    case MotionEvent.ACTION_DOWN:
                        getHtmlDisablePosition();
                        getWebViewCanScroll(event);
                        break;
                }
                return false;
            });
        }


    }

    /**
     * Walks up the ancestors to the first ScrollViewPager and turns its paging on or off; it does
     * nothing when there is no such ancestor.
     */
    private void findViewPager(View view, Boolean canScroll) {
        View parent = (View) view.getParent();
        ViewPager viewPager = null;

        // Traverse up the parent hierarchy to find the ViewPager
        while (parent != null) {
            if (parent instanceof ScrollViewPager) {
                viewPager = (ViewPager) parent;
                break;
            }
            parent = (View) parent.getParent();
        }

        // If the ViewPager was found, enable or disable its scrolling
        if (viewPager != null) {
            Log.d("WebViewTouch", "Found parent: " + viewPager.toString());
            ((ScrollViewPager)viewPager).setScroll(canScroll);
        }
    }

    private void log(String message) {
        Log.d("Channel", message);
    }

    private WebChromeClient myX5WebChromeClient = new com.tencent.smtt.sdk.WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            // At 100 the refresh ends with no delay and the progress bar hides; any lower value
            // shows the bar at that value.
            if (i == 100) {
                channelTransBinding.smartRefresh.finishRefresh(0);
                channelTransBinding.wbProgressbar.setVisibility(View.GONE);
            } else {
                channelTransBinding.wbProgressbar.setVisibility(View.VISIBLE);
                channelTransBinding.wbProgressbar.setProgress(i);
            }
        }
    };

    private com.tencent.smtt.sdk.WebViewClient myX5WebViewClient = new com.tencent.smtt.sdk.WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
            super.shouldOverrideUrlLoading(webView, s);
            // For another host, or a non-http(s) scheme, the link opens through an intent and true
            // stops the WebView; only menu-host http(s) links return false and load in place.
            return !isMenuHost(Uri.parse(s)) && openOutside(Uri.parse(s));
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
            super.shouldOverrideUrlLoading(webView, webResourceRequest);
            return !isMenuHost(webResourceRequest.getUrl()) && openOutside(webResourceRequest.getUrl());
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, String url) {
            try {
                // 拦截请求并返回 WebResourceResponse
                android.webkit.WebResourceResponse response = WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
                return X5WebResourceResponseAdapter.adapter(response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest request) {
            try {
                // 拦截请求并返回 WebResourceResponse
                android.webkit.WebResourceResponse response = WebViewCacheInterceptorInst.getInstance().interceptRequest(X5WebResourceRequestAdapter.adapter(request));
                return X5WebResourceResponseAdapter.adapter(response);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);
            // After each load the refresh ends, and the page is asked again for its disabled
            // areas, since its layout may have changed.
            channelTransBinding.smartRefresh.finishRefresh();
            getHtmlDisablePosition();
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String s, String s1) {
            super.onReceivedError(webView, errorCode, s, s1);
            // Both error overloads share the retry and error-view logic in receiverWebViewError.
            receiverWebViewError(errorCode);
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, com.tencent.smtt.export.external.interfaces.WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            receiverWebViewError(webResourceError.getErrorCode());
        }

    };


    /**
     * Same progress handling as myX5WebChromeClient.
     */
    private WebChromeClient myWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            if (i == 100) {
                channelTransBinding.smartRefresh.finishRefresh(0);
                channelTransBinding.wbProgressbar.setVisibility(View.GONE);
            } else {
                channelTransBinding.wbProgressbar.setVisibility(View.VISIBLE);
                channelTransBinding.wbProgressbar.setProgress(i);
            }
        }
    };


    /**
     * System WebView version of the X5 client's page-finished and error handling, without URL
     * overriding or cache interception.
     */
    public android.webkit.WebViewClient myWebViewClient = new android.webkit.WebViewClient() {
        @Override
        public void onPageStarted(android.webkit.WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(android.webkit.WebView webView, String s) {
            super.onPageFinished(webView, s);
            channelTransBinding.smartRefresh.finishRefresh();
            getHtmlDisablePosition();
        }

        @Override
        public void onReceivedError(android.webkit.WebView webView, int errorCode, String s, String s1) {
            super.onReceivedError(webView, errorCode, s, s1);
            receiverWebViewError(errorCode);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(android.webkit.WebView webView, android.webkit.WebResourceRequest webResourceRequest, android.webkit.WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            receiverWebViewError(webResourceError.getErrorCode());
        }
    };

    // A link to another host than the menu link's opens in the browser, not in this view with its AndroidAPI bridge.
    private boolean isMenuHost(Uri uri) {
        // Hosts match ignoring case, and only http or https count; if the menu link has no host,
        // every link fails this check and opens outside.
        String host = Uri.parse(data.getMenuLink()).getHost();
        return host != null && host.equalsIgnoreCase(uri.getHost())
                && ("https".equalsIgnoreCase(uri.getScheme()) || "http".equalsIgnoreCase(uri.getScheme()));
    }

    private boolean openOutside(Uri uri) {
        try {
            // When no activity can handle the URI, the exception is only logged, and the method
            // still returns true, so the WebView does not load the link.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Filled from the page by initAppTouchDisablePosition and read on each touch down by
     * getWebViewCanScroll.
     */
    private List<PagerDesc> mPagerDescList;
    /**
     * Counts reloads since the last getData; receiverWebViewError stops reloading once it reaches
     * 3.
     */
    private int errorCount = 0;
    private boolean mIsDragging = false;

    private static RequestOptions getDefaultOp() {
        // No crossfade, and the memory cache stays on.
        return new RequestOptions().dontAnimate().skipMemoryCache(false);
    }

    private void cropTopBgImage(String cover) {
        // ImageLoader builds the cropped image URL from the cover and the value 360, and Glide
        // loads it into the image that scrolls with the page.
        String url = ImageLoader.cropImageUrl(cover, 360);

        GlideUtil.load(requireContext(), url, channelTransBinding.ivImageBg, getDefaultOp());
    }

    /**
     * ChannelActivity implements this to receive the page id sent by platChannel.
     */
    public interface OnChannelTitleCallBack {
        void platChannelPage(String navId);
    }

    public class ChannelJs extends PlatH5AndroidJs {

        private ChannelJs(Context context, View view) {
            super(context, view);
        }

        @JavascriptInterface
        @Override
        public void navigateTo(String jsonData) {
            LogUtils.d(jsonData);
            // A navigation request that arrives while the refresh header is being dragged is
            // dropped, so a pull does not also open a page.
            if (!mIsDragging) {
                TkNavHelper.navToNativePage(getContext(), jsonData);
            }
        }

        @JavascriptInterface
        public void initAppTouchDisablePosition(String pagerDescListJson) {
            try {
                // If the JSON fails to parse, the exception comes before clear and the old list
                // stays; a failure inside the loop leaves the entries added up to that point.
                List<PagerDesc> pagerDescs = GsonUtil.getInstance().jsonToListParsing(pagerDescListJson, PagerDesc.class);
                mPagerDescList.clear();
                for (PagerDesc pagerDesc : pagerDescs) {
                    int x = Double.valueOf(pagerDesc.getX()).intValue();
                    int y = Double.valueOf(pagerDesc.getY()).intValue();
                    int width = Double.valueOf(pagerDesc.getWidth()).intValue();
                    int height = Double.valueOf(pagerDesc.getHeight()).intValue();
                    // Fractions are cut off by intValue; x 10.7, y 100.2, width 300, height 150
                    // give the arguments 100, 10, 310, 250, and only top and bottom are read
                    // later.
                    PagerDesc desc = new PagerDesc(y, x, x + width, y + height);
                    mPagerDescList.add(desc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void showError() {
            LogUtils.d("js showError");
            // post runs showError on the UI thread, where the status view may be changed.
            channelTransBinding.wv.post(() -> ChannelPageFragment.this.showError(""));
        }

        @Override
        @JavascriptInterface
        public void platChannel(String page_json) {
            LogUtils.d("page_json ： " + page_json);
            ChannelH5Bean h5Bean = GsonUtil.getInstance().fromJson(page_json, ChannelH5Bean.class);
            if (onChannelTitleCallBack != null) {
                // Only the page id is passed on, and only when the host activity registered for
                // it.
                onChannelTitleCallBack.platChannelPage(h5Bean.getPage_id());
            }
        }

    }


    protected void getData() {
        errorCount = 0;
        // Each manual or pull refresh starts with a fresh set of three retries.
        channelTransBinding.wv.loadUrl(ParamsUtil.getH5ParamsUrl(data.getMenuLink()));
    }

    // 触摸点落在H5标记的禁用区域内时，禁止父布局拦截触摸事件
    private void getWebViewCanScroll(MotionEvent ev) {
        // Page coordinates are scaled by density and shifted down by the status bar height plus a
        // fixed 96dp to compare with raw screen Y.
        int offset = StatusBarUtil.getStatusBarHeight(requireContext()) + ConvertUtils.dp2px(96f);
        boolean disable = false;
        try {
            float rawY = ev.getRawY();
            int size = mPagerDescList.size();
            if (size > 0) {
                for (PagerDesc pagerDesc : mPagerDescList) {
                    int top = pagerDesc.top;
                    int bottom = top + (pagerDesc.bottom - pagerDesc.top);
                    // With density 3 and a 72px status bar, the offset is 72 + 288 = 360, so a
                    // rectangle from 100 to 250 covers raw Y 660 to 1110, and a touch at 800 sets
                    // disable.
                    int topY = (int) (top * getResources().getDisplayMetrics().density) + offset;
                    int bottomY = (int) (bottom * getResources().getDisplayMetrics().density) + offset;
                    // Strict comparisons, so a touch exactly on an edge does not count as inside.
                    if (rawY > topY && rawY < bottomY) {
                        disable = true;
                        break;
                    }
                }
            }
            // Called on every touch down, so a touch outside all rectangles gives parents back the
            // right to intercept.
            channelTransBinding.wv.requestDisallowInterceptTouchEvent(disable);
            log("requestDisallowInterceptTouchEvent : " + disable);
        } catch (Exception ex) {
            LogUtils.e(ex);
            ex.printStackTrace();
        }
    }


    private void showError(String msg) {
        // Switches the multi-state view to its error layout; the back-home button is looked for
        // inside that layout.
        channelTransBinding.multipleStatusView.showError();
        //多布局中的返回首页按钮
        TextView tvNoLinkBackHome = (TextView) channelTransBinding.multipleStatusView.findViewById(R.id.tv_no_link_back_home);
        if (tvNoLinkBackHome != null) {
            tvNoLinkBackHome.setOnClickListener(v -> {
                // Opens MainActivity on tab 0.
                MainActivity.lunchTabFragment(requireContext(), 0, false);
            });
        }
    }

    private void showNoNetwork() {
        channelTransBinding.multipleStatusView.showNoNetwork();
    }

    private void getHtmlDisablePosition() {
        // Calls the page function getWebViewDisablePosition, which is expected to answer through
        // initAppTouchDisablePosition.
        WebViewHelper.INSTANCE.webViewJavascript(channelTransBinding.wv, "getWebViewDisablePosition", "");
    }

    private void receiverWebViewError(int code) {
        channelTransBinding.smartRefresh.finishRefresh();
        // Errors with the counter at 0, 1 and 2 reload and count up to 3; from then on, each error
        // pings instead of reloading, until getData resets the counter.
        if (errorCount == 3) {
            new Thread(() -> {
                // The ping blocks, so it runs on a new thread, and its result is posted back to
                // the WebView's thread to change the views.
                boolean connected = NetworkUtils.isAvailableByPing();
                channelTransBinding.wv.post(() -> {
                    if (!connected) {
                        showNoNetwork();
                    } else {
                        showError("");
                    }
                });
            }).start();
        } else {
            channelTransBinding.wv.reload();
            errorCount++;
        }
    }

    @Override
    public void onDestroyView() {
        if (channelTransBinding != null) {
            // The WebView is destroyed together with the fragment's view; the binding field itself
            // is not cleared.
            channelTransBinding.wv.destroy();
        }
        super.onDestroyView();
    }

    /**
     * One token per fragment instance, used by both onPageStart and onPageEnd so the logger can
     * pair them.
     */
    private String pageToken = UUID.randomUUID().toString();

    @Override
    public void onPause() {
        if (channelTransBinding != null) {
            // Pauses the WebView before the page-end event is logged.
            channelTransBinding.wv.onPause();
        }
        try {
            if (data != null) {
                // The page-end event carries the nav id as a string; the log call is wrapped so a
                // logging failure cannot break onPause.
                ChannelLogInfo entity = new ChannelLogInfo(String.valueOf(data.getNavId()));
                TkLogAgent.onPageEnd(pageToken, CHANGE_PAGE_TYPE_NAME, TkLogAgent.objectToMap(entity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    private static final String CHANGE_PAGE_TYPE_NAME = "channel_page";


    @Override
    public void onResume() {
        super.onResume();
        // The start event carries no params, while the matching end event in onPause carries the
        // nav id.
        TkLogAgent.onPageStart(pageToken, CHANGE_PAGE_TYPE_NAME, null);
        if (channelTransBinding != null) {
            channelTransBinding.wv.onResume();
        }
    }
}
