/*
 * Shows a web page in an X5 WebView under a native toolbar, whose title, colours and visibility
 * come from launch extras, a query parameter in the URL, or the page itself. onCreate applies
 * toolbar settings in a fixed order, where each later call overrides the earlier one: first
 * defaults, then LinkParams, then the navigationView parameter. It then rebuilds the URL, sets up
 * the WebView and loads the page. Resource requests go through a cache interceptor, and script
 * callbacks on the AndroidAPI bridge drive sharing, the error screen, the share icon, update
 * checks and toolbar changes. customView, fullscreenContainer and customViewCallback hold the
 * fullscreen video state that showCustomView, hideCustomView and onBackPressed share.
 */
package com.vallevel.platform.module.main.h5

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncodeUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.vallevel.library.cachewebview.WebViewCacheInterceptorInst
import com.vallevel.platform.R
import com.vallevel.platform.bean.h5.ErrorH5Info
import com.vallevel.platform.bean.h5.H5MenuItem
import com.vallevel.platform.bean.h5.H5NavigationView
import com.vallevel.platform.bean.h5.UrlEntity
import com.vallevel.platform.bean.h5.WechatShareInfo
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.h5.helper.X5WebResourceRequestAdapter
import com.vallevel.platform.module.main.h5.helper.X5WebResourceResponseAdapter
import com.vallevel.platform.module.share.ShareH5DataFragmentDialog
import com.vallevel.platform.module.share.ShareLiveRoomFragmentDialog
import com.vallevel.platform.module.share.model.WechatShareModel
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.common.UpdateDialog
import com.vallevel.platform.v2.utils.SharedPrefs
import com.vallevel.platform.widgets.WebViewHelper
import com.vallevel.platform.wxapi.WxUtil
import kotlinx.android.synthetic.main.tk_activity_custom_bar_web.*
import java.io.Serializable

/**
 *
 * 自定义（WebView中自定义的顶部标题栏）
 */
open class CustomBarWebActivity : TkAppActivity() {

    /**
     * Optional toolbar settings passed in by lunch; null when the caller gave none, in which case
     * only the defaults and any URL settings apply.
     */
    private var linkParams: LinkParams? = null
    /**
     * Created on first use; the same instance is both observed in onCreate and asked to check by
     * the updateApp bridge callback, so both go through one LiveData.
     */
    private val checkUpdateViewModel by lazy { ViewModelProvider(this).get(CheckUpdateViewModel::class.java) }

    /**
     * Non-null only while a fullscreen video view is shown; onBackPressed and showCustomView use
     * it to tell whether fullscreen is active.
     */
    private var customView: View? = null
    private var fullscreenContainer: FrameLayout? = null
    /**
     * Kept from showCustomView so hideCustomView can tell the web engine the fullscreen view was
     * closed.
     */
    private var customViewCallback: IX5WebChromeClient.CustomViewCallback? = null
    /**
     * Parsed form of the decoded URL; its params map is edited before the URL is rebuilt from it.
     */
    private var urlEntity: UrlEntity? = null


    companion object {
        /**
         * Intent extra keys shared by lunch and onCreate; both sides must use the same strings.
         */
        const val TK_WEB_H5_URL = "com.vallevel.app.tk_web_h5_url"
        const val TK_WEB_H5_PARAMS = "com.vallevel.app.tk_web_h5_params"

        /**
         * 带标题的HTML5 色彩字号
         */
        const val NavigationViewKey =
            "navigationView" // ?navigationView={'title':'testH5','color':'dark','background':"rgba(32,54,76,1);",'isShowNavigation':true}

        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application context,
         * start this screen.
         */
        fun lunch(context: Context, webUrl: String, linkParams: LinkParams?) {
            val intent = Intent(context, CustomBarWebActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(TK_WEB_H5_URL, webUrl)
            // The cast needs LinkParams to be Serializable, and onCreate reads it back with
            // getSerializableExtra; null is allowed and gives a null linkParams.
            intent.putExtra(TK_WEB_H5_PARAMS, linkParams as Serializable?)
            context.startActivity(intent)
        }
    }

    /**
     * The final URL after decoding and rebuilding; the error screen's reload button loads it
     * again.
     */
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_custom_bar_web)
        // Default state: a visible toolbar with the dark (white background) style and no title,
        // used when no other settings apply.
        toolbarDarkMode("", true, true, "#FFFFFFFF")
        // The URL extra is required; starting this screen without it throws at this line.
        url = intent.getStringExtra(TK_WEB_H5_URL)!!
        linkParams = intent.getSerializableExtra(TK_WEB_H5_PARAMS) as LinkParams?
        linkParams?.let {
            if (it.isNavigation) {
                // themeColor 1 picks the dark style; when isNavigation is false, the toolbar is
                // hidden and no background is applied.
                toolbarDarkMode(it.title, it.themeColor == 1, true, it.backgroundColor)
            } else {
                toolbarDarkMode(it.title, it.themeColor == 1, false, "")
            }
        }
        //解码并去除空格
        url = EncodeUtils.urlDecode(url).trim().replace(" ", "")
        //解析Url
        urlEntity = WebViewHelper.parseWebUrl(url)
        // A null parse result leaves url as the decoded string, without rebuilding it.
        urlEntity?.let {
            if (it.params.isNotEmpty()) {
                // The navigationView value is JSON such as {'title':'t','color':'dark',...}. It
                // restyles the toolbar and is then removed from the map, so the rebuilt URL the
                // page receives no longer carries it.
                if (it.params.containsKey(CustomBarWebActivity.NavigationViewKey)) {
                    //有标题栏配置的Url
                    val h5NavigationView = GsonUtil.getInstance().fromJson(
                        it.params[CustomBarWebActivity.NavigationViewKey]!!,
                        H5NavigationView::class.java
                    )
                    // Runs after the LinkParams call, so settings in the URL win over settings
                    // from the launching code.
                    toolbarDarkMode(
                        h5NavigationView.title,
                        h5NavigationView.color == "dark",
                        h5NavigationView.isShowNavigation(),
                        h5NavigationView.background
                    )
                    //移除
                    it.params.remove(CustomBarWebActivity.NavigationViewKey)
                }
            }
            //重组
            url = WebViewHelper.appendWebUrl(it)
        }

        // Must run after url is final, because initWebViewConfig loads url at its end.
        initWebViewConfig()

        // Fires each time the view model publishes update info, including after an updateApp
        // request from the page.
        checkUpdateViewModel.updateInfo().observe(this, Observer {
            handleUpdateInfo(it)
        })
    }

    /**
     * 处理更新逻辑
     * @param updateInfo UpdateInfo
     */
    private fun handleUpdateInfo(updateInfo: Common.UpdateInfo) {
        // updateType 2 always shows the dialog. Type 1 shows it unless a true flag is stored under
        // the new version name, so a stored true hides it for that version only. Any other type
        // never shows it.
        var needShow = false
        if (updateInfo.updateType == 2L) {
            needShow = true
        } else if (updateInfo.updateType == 1L) {
            // For type 1, newVersionInfo must be present, or the !! throws.
            val isClick = SharedPrefs(this).getBoolean(updateInfo.newVersionInfo!!.versionName, false)
            needShow = !isClick
        }
        if (needShow) {
            UpdateDialog.Builder().setUpdateInfo(updateInfo).build()
                .show(supportFragmentManager, UpdateDialog::class.java.simpleName)
        }
    }


    //带标题栏的HTML5模式
    fun toolbarDarkMode(title: String?, dark: Boolean, isShowToolbar: Boolean, background: String) {
        // Any failure while restyling is only printed, so a bad setting cannot crash the screen.
        try {
            //更新Toolbar以及透明状态栏颜色
            StatusBarUtil.darkMode(this, dark)
            //不会覆盖,也不会重复添加
            if (!isAddStatusBarHeight) {
                // Status bar padding goes on the toolbar once per Activity; without the flag, each
                // of the repeated calls would add the height again.
                isAddStatusBarHeight = true
                StatusBarUtil.setPaddingSmart(this, toolbar)
            }
            // Sets the base style first; the custom background below is applied afterwards, so it
            // overrides the white or orange colour chosen here.
            initWebToolBar(toolbar, true, title, dark)
            if (isShowToolbar) { //要展示标题栏
                //显示标题栏
                val params1 = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The top margin equals the toolbar's layout height, so the page starts below the
                // toolbar instead of under it.
                params1.setMargins(0, toolbar.layoutParams.height, 0, 0)
                webView.layoutParams = params1
                toolbar.visibility = View.VISIBLE
            } else { //不要展示标题栏
                //隐藏标题栏
                val params1 = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // With the toolbar gone, the page fills the whole layout.
                params1.setMargins(0, 0, 0, 0)
                webView.layoutParams = params1
                toolbar.visibility = View.GONE
            }
            //背景颜色
            if (background.isNotEmpty()) {
                try {
                    // Color.parseColor takes forms such as #RRGGBB, #AARRGGBB or colour names. A
                    // CSS value like "rgba(32,54,76,1);" throws, and the catch keeps the colour
                    // set by initWebToolBar.
                    toolbar.setBackgroundColor(Color.parseColor(background))
                } catch (e: Exception) {
                    //Not Color String
                    e.printStackTrace()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }



    /**
     * 监听返回键
     */
    override fun onBackPressed() {
        // Back first leaves fullscreen video, then steps back through the page history, and only
        // closes the screen when there is no history left.
        if (customView != null) {
            hideCustomView()
        } else {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }


    /**
     * Created lazily with this Activity; it is used by both the chrome client setup and
     * onActivityResult.
     */
    private val mWebViewFileUpload by lazy { WebViewFileUpload(this) }

    /**
     * 初始化WebView 配置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebViewConfig() {

        WebViewHelper.initX5WebViewSetting(webView)
        // fileWebChromeClient handles file choosing and also the fullscreen video hooks defined
        // below.
        mWebViewFileUpload.initWebFileChromeClient(webView, fileWebChromeClient)

        webView.setWebViewClient(object : WebViewClient() {

            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                LogUtils.d(url.toString())
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {

                // The call to super uses the outer webView, not the view parameter; its result is
                // not used.
                super.shouldOverrideUrlLoading(
                    webView, request
                )
                if (view != null) {
                    // The target is loaded in the same WebView, so links never leave this screen.
                    view.loadUrl(request!!.url.toString())
                }
                return false
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                if (webView != null) {
                    webView.loadUrl(url)
                }
                return false
            }


            // This overload receives only a URL string. The cache interceptor's response is
            // converted to the X5 type. If anything throws, the default handling is used, which
            // lets the engine fetch the resource normally.
            override fun shouldInterceptRequest(
                webView: WebView?,
                s: String?
            ): WebResourceResponse? {
                return try {
                    X5WebResourceResponseAdapter.adapter(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(s)
                    ) as WebResourceResponse?
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.shouldInterceptRequest(webView, s)
                }
            }

            // Same cache path for the request-object overload; the X5 request is adapted to the
            // interceptor's own request type first.
            override fun shouldInterceptRequest(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?
            ): WebResourceResponse? {
                return try {
                    X5WebResourceResponseAdapter.adapter(
                        WebViewCacheInterceptorInst.getInstance().interceptRequest(
                            X5WebResourceRequestAdapter.adapter(webResourceRequest!!)
                        )
                    ) as WebResourceResponse?
                } catch (e: Exception) {
                    e.printStackTrace()
                    super.shouldInterceptRequest(webView, webResourceRequest)
                }
            }
        })

        // Callbacks from page scripts arrive through this object, which is exposed to the page as
        // AndroidAPI.
        val jsInterface = CustomWebJavascriptInterface(this, webView)
        jsInterface.setWebViewUIClient(object : WebViewUIClient() {

            //输出错误信息
            override fun errorMessage(errorData: ErrorH5Info) {
                super.errorMessage(errorData)
                LogUtils.d(errorData)
                // Replaces the page content with the error view, configured from the page's error
                // data.
                checkErrorView(errorData)
            }

            override fun wechatShare(shareJson: WechatShareInfo) {
                super.wechatShare(shareJson)
                LogUtils.d(shareJson)

                // The share dialog opens only when the thumbnail bitmap is ready, so if the image
                // never loads, no dialog appears.
                GlideUtil.loadShareImage(this@CustomBarWebActivity, shareJson.imgUrl, object :
                    CustomTarget<Bitmap?>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(
                        bitmap: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val wechatShareModel = WechatShareModel()
                        wechatShareModel.title = shareJson.title
                        wechatShareModel.description = shareJson.desc
                        wechatShareModel.url = shareJson.link
                        // The bitmap is turned into the thumbnail bytes that the share model
                        // carries.
                        wechatShareModel.thumbData = WxUtil.bmpToByteArray(bitmap, 30)
                        ShareH5DataFragmentDialog.newInstance(wechatShareModel)
                            .show(supportFragmentManager, "ShareDialogFragment")
                    }
                })
            }

            override fun navigateBack() {
                super.navigateBack()
                // Lets the page close this screen directly, skipping any web history.
                finish()
            }

            override fun liveRoomShare(data: ShareLiveRoomInfo) {
                super.liveRoomShare(data)
                // Dialog and view changes from bridge callbacks are posted with runOnUiThread,
                // which runs them at once when already on the main thread.
                runOnUiThread {
                    ShareLiveRoomFragmentDialog.newInstance(data)
                        .show(supportFragmentManager, CustomBarWebActivity::class.java.simpleName)
                }

            }

            override fun updateApp() {
                super.updateApp()
                // Asks for update info for the installed version; the result reaches
                // handleUpdateInfo through the observer set in onCreate.
                checkUpdateViewModel.checkUpdateInfo(AppUtils.getAppVersionName())
            }



            override fun setMenuList(menuList: List<H5MenuItem>) {
                super.setMenuList(menuList)
                runOnUiThread {
                    // The share icon shows if any item has handle "share". Items before it hide
                    // the icon, and the break stops at the first match. For example, [other,
                    // share] gives GONE and then VISIBLE, and an empty list leaves the icon as it
                    // was.
                    for (i in menuList) {
                        if (i.handle == "share") {
                            ivShare.visibility = View.VISIBLE
                            break
                        } else {
                            ivShare.visibility = View.GONE
                        }
                    }
                }
            }

            //页面设置Navigation
            override fun navigationViewToolbar(
                title: String,
                color: String,
                background: String,
                isShowNavigationView: Boolean
            ) {
                super.navigationViewToolbar(title, color, background, isShowNavigationView)
                LogUtils.d("navigationViewToolbar : ")
                runOnUiThread {
                    // The page can restyle the toolbar at any time; "dark" maps to the
                    // white-background style as in onCreate.
                    toolbarDarkMode(title, color == "dark", isShowNavigationView, background)
                }

            }
        })
        // The page reaches this object under the global name AndroidAPI.
        webView.addJavascriptInterface(jsInterface, "AndroidAPI")

        LogUtils.d(url)

        // The page is loaded only after the client, chrome client and bridge are attached, so
        // early requests and script calls are handled.
        webView.loadUrl(ParamsUtil.getH5ParamsUrl(url))

    }

    /**
     * Shows the error state and wires its buttons. Each button starts hidden and is shown only if
     * btns names it ("reload", "back", "home"); unknown names are ignored, and an empty list shows
     * no buttons.
     */
    fun checkErrorView(errorData: ErrorH5Info) {
        runOnUiThread {
            multipleStatusView.showError()
            val errorView =
                multipleStatusView.findViewById<TextView>(R.id.error_retry_view)
            val tvBack =
                multipleStatusView.findViewById<TextView>(R.id.tvBack)
            val tvHome =
                multipleStatusView.findViewById<TextView>(R.id.tvHome)
            errorView?.setOnClickListener {
                multipleStatusView.showContent()
                // History is cleared before the reload, so back from the reloaded page does not
                // return to the failed entries.
                webView.clearHistory()
                webView.loadUrl(ParamsUtil.getH5ParamsUrl(url))
            }
            tvBack?.setOnClickListener {
                finish()
            }
            tvHome?.setOnClickListener {
                // Opens the main screen at tab index 0.
                MainActivity.lunchTabFragment(this, 0, false)
            }
            val tvTitle =
                multipleStatusView.findViewById<TextView>(R.id.error_view_tv)
            tvTitle?.text = errorData.title
            errorView?.visibility = View.GONE
            tvBack?.visibility = View.GONE
            tvHome?.visibility = View.GONE
            errorData.btns.forEach {
                when (it) {
                    "reload" -> {
                        errorView?.visibility = View.VISIBLE
                    }
                    "back" -> {
                        tvBack?.visibility = View.VISIBLE
                    }
                    "home" -> {
                        tvHome?.visibility = View.VISIBLE
                    }
                }
            }

        }
    }


    /**
     * 初始化Toolbar 布局
     */
    protected fun initWebToolBar(
        toolbar: Toolbar?,
        homeAsUpEnabled: Boolean,
        title: String?,
        dark: Boolean
    ) {
        // A null toolbar throws with a message, so callers must pass an inflated toolbar.
        toolbar?.run {
            tvTitle?.text = title
            setTitle("")
            // Sets the toolbar as the support action bar each time, so the home-as-up setting
            // below applies to the current toolbar.
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(homeAsUpEnabled)
            // dark means a white background with black title and icons; otherwise the background
            // is orange with white title and icons.
            if (dark) {
                setBackground(ContextCompat.getDrawable(this@CustomBarWebActivity, R.color.white))
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        this@CustomBarWebActivity,
                        R.color.black
                    )
                )
                setToolbarCustomTheme(toolbar, R.color.black)
            } else {
                setBackground(
                    ContextCompat.getDrawable(
                        this@CustomBarWebActivity,
                        R.color.base_orange
                    )
                )
                tvTitle.setTextColor(
                    ContextCompat.getColor(
                        this@CustomBarWebActivity,
                        R.color.white
                    )
                )
                setToolbarCustomTheme(toolbar, R.color.white)
            }
        } ?: throw NullPointerException("please init toolbar")
        if (homeAsUpEnabled) {
            // The up arrow closes the screen. On API 21 and above it uses finishAfterTransition so
            // that exit transitions can run.
            toolbar.setNavigationOnClickListener(View.OnClickListener {
                if (Build.VERSION.SDK_INT >= 21) {
                    finishAfterTransition()
                } else {
                    finish()
                }
            })
        }
    }


    /**
     * 设置 Toolbar Theme
     */
    override fun setToolbarCustomTheme(toolbar: Toolbar, colorId: Int) {
        // Also tints the share icon with the toolbar's icon colour, so it matches the title in
        // both styles.
        super.setToolbarCustomTheme(toolbar, colorId)
        if (ivShare != null) {
            val drawable = ivShare.drawable
            if (drawable != null) {
                // SRC_ATOP replaces the icon's colour while keeping its shape.
                drawable.setColorFilter(
                    ContextCompat.getColor(this, colorId),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            ivShare.setImageDrawable(drawable)
        }
    }

    /**
     * Built during construction, and it starts mWebViewFileUpload's lazy setup. Besides file
     * choosing, it routes fullscreen video to showCustomView and hideCustomView.
     */
    private val fileWebChromeClient =
        object : WebViewFileUpload.X5OpenFileChromeClient(mWebViewFileUpload) {
            /**
             * 视频加载时进程loading
             */
            override fun getVideoLoadingProgressView(): View? {

                // An empty full-size frame is returned as the loading view while a video buffers.
                val frameLayout = FrameLayout(this@CustomBarWebActivity)
                frameLayout.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                return frameLayout
            }

            /**
             * 视频开始播放
             */
            override fun onShowCustomView(view: View, customViewCallback: IX5WebChromeClient.CustomViewCallback) {
                this@CustomBarWebActivity.showCustomView(view, customViewCallback)
            }

            /**
             * 视频结束播放
             */
            override fun onHideCustomView() {
                this@CustomBarWebActivity.hideCustomView()
            }
        }

    /**
     * 视频播放全屏
     */
    protected val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    /**
     * If a fullscreen view is already shown, the new one is refused, and its callback is told at
     * once that it was hidden. Otherwise the view goes into a black, touch-consuming holder on the
     * window's decor view, which must be a FrameLayout for the cast to hold.
     */
    private fun showCustomView(view: View, callback: IX5WebChromeClient.CustomViewCallback) {
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        val fullViewGroup = this.window.decorView as FrameLayout
        val fullscreenContainer = FullscreenHolder(this)
        this.fullscreenContainer = fullscreenContainer
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS)
        //全屏播放时，增加视频的view到viewgroup中
        fullViewGroup.addView(fullscreenContainer, COVER_SCREEN_PARAMS)

        // Setting customView marks fullscreen as active for onBackPressed and hideCustomView.
        customView = view
        //全屏时，隐藏状态栏
        setStatusBarVisibility(false)
        // Stored last; hideCustomView relies on it being set whenever customView is non-null.
        customViewCallback = callback
    }

    /**
     * Does nothing unless fullscreen is active. Otherwise it restores the status bar, removes the
     * holder, clears the state and tells the web engine fullscreen ended.
     */
    private fun hideCustomView() {
        if (customView == null) {
            return
        }
        setStatusBarVisibility(true)
        val view = window.decorView as FrameLayout
        view.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        webView.visibility = View.VISIBLE
    }

    /**
     * Covers the whole window while a video is fullscreen.
     */
    class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {
        //拦截全部触摸事件，不传递给下层视图
        override fun onTouchEvent(evt: MotionEvent?): Boolean {
            // Returning true consumes every touch that reaches the holder, so views beneath it
            // never get it.
            return true
        }

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // setFlags changes only the bits in the FLAG_FULLSCREEN mask. Passing 0 clears fullscreen,
        // and passing the flag sets it.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        window.setFlags(
            flag,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onResume() {
        super.onResume()
        // Resumes and pauses the WebView together with the Activity, so page timers and media
        // follow the screen's lifecycle.
        webView.onResume()
    }

    override fun onPause() {
        webView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // The WebView is destroyed before super, while the Activity is still alive.
        webView.destroy()
        super.onDestroy()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Forwards results from activities started for file choosing to the upload helper.
        mWebViewFileUpload.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Set by the first toolbarDarkMode call; initialised at construction, before onCreate uses it.
     */
    private var isAddStatusBarHeight: Boolean = false


}
