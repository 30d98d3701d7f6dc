/*
 * Exposes native navigation and storage calls to page JavaScript through @JavascriptInterface
 * methods. Most methods pass an id or JSON string, sometimes parsed with Gson or JSONObject, to an
 * activity launcher or nav helper using the stored context. setStorage and getStorage keep a
 * string map persisted under one Hawk key and answer reads by calling the page's getStorageBack
 * function on the held webView. Some methods wrap their work in try/catch and only print failures,
 * while others have no catch around parsing or launching.
 */
package com.vallevel.platform.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.JavascriptInterface
import com.apkfuns.logutils.LogUtils
import com.orhanobut.hawk.Hawk
import com.vallevel.library.base.LoginEvent
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.bean.h5.ChannelH5Bean
import com.vallevel.platform.bean.h5.StorageInfo
import com.vallevel.platform.bean.main.category.NtalkerBean
import com.vallevel.platform.bean.main.category.ProductKeyBean
import com.vallevel.platform.bean.main.shop.ShopH5Bean
import com.vallevel.platform.module.login.register.JoinVallevelActivity
import com.vallevel.platform.module.login.v2.view.LoginPhoneActivity
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.module.main.TkNavHelper
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.h5.CustomH5Activity
import com.vallevel.platform.module.main.home.search.SearchActivity
import com.vallevel.platform.module.main.my.orderafter.ReturnOrderDetailH5Activity
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.main.news.NewsCenterActivity
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity
import com.vallevel.platform.v2.utils.NavHelper
import com.vallevel.platform.widgets.WebViewHelper
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/***
 * android 与 h5交互
 */
open class PlatH5AndroidJs(private val mContext: Context, mWebView: View) {
    /**
     * Assigned from the constructor in init; getStorage uses it as the target of its callback.
     */
    protected var webView: View? = null

    fun getContext(): Context {
        return mContext
    }

    /**
     * 前端通过schema来跳转页面，传递JSON串，前端请先生成需要跳转的格式串
     */
    @JavascriptInterface
    open fun navigateTo(jsonParams: String) {
        // The JSON is logged and passed unchanged to TkNavHelper, which decides the page.
        LogUtils.d(jsonParams)
        TkNavHelper.navToNativePage(getContext(), jsonParams)
    }

    /**
     * 跳转到生鲜店铺
     * @param urlJson
     */
    @JavascriptInterface
    fun shopHome(urlJson: String) {
        // The type codes 0 to 3 follow the table on shopLunch.
        shopLunch(urlJson, 0)
    }

    /**
     * 跳转到生鲜 新品推荐
     * @param urlJson
     */
    @JavascriptInterface
    fun shopNewProduct(urlJson: String) {
        shopLunch(urlJson, 1)
    }

    /**
     * 跳转到生鲜 优惠活动
     * @param urlJson
     */
    @JavascriptInterface
    fun shopActivity(urlJson: String) {
        shopLunch(urlJson, 2)
    }

    /**
     * 跳转到生鲜 根据一级分类查询 所有
     * @param urlJson
     */
    @JavascriptInterface
    fun shopProductList(urlJson: String) {
        shopLunch(urlJson, 3)
    }

    /**
     * 跳转到搜索页面
     */
    @JavascriptInterface
    fun platClassify() {
        SearchActivity.lunch(mContext)
    }

    /**
     * 跳转到新闻公告列表
     */
    @JavascriptInterface
    fun newsList() {
        NewsCenterActivity.lunch(mContext)
    }

    /**
     * 跳到公告详情
     */
    @JavascriptInterface
    fun newsDetail(id: String) {
        NavHelper.navToNewDetailPage(mContext, id)
    }

    /**
     * h5跳转到生鲜店铺，需要传入JSON格式：
     * type = 0，表示全部分类，相当于首页
     * type = 1，表示新品推荐
     * type = 2, 表示活动商品
     * type = 3，表示根据一级分类查询所有
     *
     * @param urlJson
     */
    private fun shopLunch(urlJson: String, type: Int) {
        LogUtils.d(urlJson)
        // Parsing and launching are not inside a try/catch, so errors from either leave this
        // bridge method.
        IntentUtil.lunchShopActivity(
            mContext,
            GsonUtil.getInstance().fromJson(urlJson, ShopH5Bean::class.java),
            type
        )
    }

    /**
     * 去登录
     */
    @JavascriptInterface
    fun vipLogin() {
        // No extra data is passed to the login launcher.
        IntentUtil.lunchLogin(mContext, null)
    }

    /**
     * h5打开客服
     * @param ntalkerParams
     */
    @JavascriptInterface
    fun ntalker(ntalkerParams: String?) {
        val bean = GsonUtil.getInstance().fromJson(ntalkerParams, NtalkerBean::class.java)
        IntentUtil.consultService(getContext(), "h5打开客服页面", null)
    }

    /**
     * h5 返回到原生
     */
    @JavascriptInterface
    fun returnBack() {
        (mContext as Activity).finish()
    }

    @JavascriptInterface
    open fun toLogin() {
        LogUtils.d("toLogin")
        // Posts LoginEvent with code 0 on RxBus; whatever subscribes to that event does the work.
        RxBus.getIntanceBus().post(LoginEvent(0, "退出登录"))
    }

    @JavascriptInterface
    fun platProductList(productJson: String?) {
        // The parsed keyword and the untouched original JSON are both handed to the product list.
        val bean = GsonUtil.getInstance().fromJson(productJson, ProductKeyBean::class.java)
        ProductListActivity.lunch(
            mContext,
            bean.getKeyword(),
            "",
            productJson
        )
    }

    /**
     * 跳转商品详情
     *
     * @param sale_product_id
     */
    @JavascriptInterface
    open fun productDetail(sale_product_id: String) {
        LogUtils.d("productDetail: $sale_product_id")
        // The id is forwarded as-is, with no parsing.
        IntentUtil.lunchProductDetail(mContext, sale_product_id)
    }

    /**
     * 打开商品详情，商品ID取自JSON中的itemnumber
     */
    @JavascriptInterface
    fun mainImgProductDetail(jsonParams: String) {
        LogUtils.d("mainImgProductDetail: $jsonParams")
        try {
            val jsonObject = JSONObject(jsonParams)
            // getString throws when "itemnumber" is absent; the catch below logs it and no page
            // opens.
            val itemnumber = jsonObject.getString("itemnumber")
            IntentUtil.lunchProductDetail(mContext, itemnumber)
        } catch (e: Exception) {
            LogUtils.e(e)
            e.printStackTrace()
        }
    }

    /**
     * h5跳转到自定义地址
     *
     * @param customUrl
     */
    @JavascriptInterface
    fun customUrl(customUrl: String) {
        LogUtils.d(customUrl)
        // The URL goes through ParamsUtil.getH5ParamsUrl before the page opens.
        CustomH5Activity.lunch(mContext, ParamsUtil.getH5ParamsUrl(customUrl))
    }

    /**
     * 售后服务详情，并传过来return_number
     *
     * @param return_number
     */
    @JavascriptInterface
    fun returnOrderDetail(return_number: String?) {
        // The return number may be null and is forwarded unchecked.
        ReturnOrderDetailH5Activity.lunch(getContext(), return_number)
    }


    /**
     * 跳转到手机号登录页面
     */
    @JavascriptInterface
    fun toRegister() {
        LoginPhoneActivity.lunchLoginPhone(getContext())
    }

    /**
     * 视频详情，目前为空实现
     *
     * @param videoJson
     */

    @JavascriptInterface
    fun videoDetail(videoJson: String?) {

    }

    /**
     * 解析视频参数，含sale_product_id时打印日志
     *
     * @param videoJson
     */
    @JavascriptInterface
    open fun productVideo(videoJson: String?) {
        try {
            val jsonObject = JSONObject(videoJson)
            // Only logs the object; no page is opened either way.
            if (jsonObject.has("sale_product_id")) {
                LogUtils.d(jsonObject)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转首页
     */
    @JavascriptInterface
    fun platHome() {
        // Opens tab index 0 of MainActivity, with false as the third argument.
        MainActivity.lunchTabFragment(getContext(), 0, false)
    }

    /**
     * 按page_id跳转频道页
     *
     * @param page_json
     */
    @JavascriptInterface
    open fun platChannel(page_json: String?) {
        val bean = GsonUtil.getInstance().fromJson(page_json, ChannelH5Bean::class.java)
        // Only page_id from the parsed bean is forwarded.
        IntentUtil.lunchChannel(mContext, bean.page_id)
    }

    /**
     * H5来setStorage: input:String ，key，value string，相当于key，value的数据
     *
     *
     * androidJs.setStorage('{name:'key', value:'value'}')
     *
     * @param jsonParams
     */
    @JavascriptInterface
    fun setStorage(jsonParams: String) {
        // Reads the whole map, with an empty HashMap when the key is absent, updates one entry and
        // writes the whole map back. A repeated name overwrites the earlier value.
        var map = Hawk.get("com.vallevel.platform.web_storage", HashMap<String, String>())
        val data = GsonUtil.getInstance().fromJson(jsonParams, StorageInfo::class.java)
        map[data.name] = data.value
        Hawk.put("com.vallevel.platform.web_storage", map)
    }

    /**
     * H5来getStorage  => 原生调用返回 WebViewHelper.webViewJavascript(webView, "getStorageBack", jsonParams);
     *
     * @param jsonParams {name:'key'}
     */
    @JavascriptInterface
    fun getStorage(jsonParams: String) {
        val map = Hawk.get("com.vallevel.platform.web_storage", HashMap<String, String>())
        val data = GsonUtil.getInstance().fromJson(jsonParams, StorageInfo::class.java)
        // Example: after setStorage with name "a" and value "1", getStorage with name "a" answers
        // getStorageBack with a StorageInfo whose value is "1".
        if (map.containsKey(data.name)) {
            WebViewHelper.webViewJavascript(
                webView,
                "getStorageBack",
                GsonUtil.getInstance()
                    .toJson(map[data.name]?.let { StorageInfo(value = it) })

            )
        } else {
            // An unknown name still answers, with an empty value, so the page always receives a
            // callback.
            WebViewHelper.webViewJavascript(
                webView,
                "getStorageBack",
                GsonUtil.getInstance().toJson(StorageInfo(value = ""))
            )
        }
    }

    /**
     * 跳转到加入我们
     */
    @JavascriptInterface
    fun joinus() {
        // Takes no arguments from the page.
        JoinVallevelActivity.lunch(getContext())
    }

    /**
     * 跳转到视频直播
     */
    @JavascriptInterface
    fun liveList() {
        try {
            // Opens the live list with an empty string argument; any exception is only printed.
            VideoLiveActivity.lunch(mContext, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 直播预告详情
     */
    @JavascriptInterface
    fun liveDetail(jsonParams: String) {
        try {
            // jsonParams is appended as-is as live_id, so the page must send the bare id.
            CustomBarWebActivity.lunch(
                getContext(),
                "https://m.shop.example/Live/detail?live_id=" + jsonParams, null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun liveRoom(jsonParams: String) {
        try {
            // The raw string is given to the LiveRoomInfo constructor; any failure there or in
            // navigation is printed and ignored.
            NavHelper.navToLiveRoom(getContext(), LiveRoomInfo(jsonParams))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun livePlayback(jsonParams: String) {
        try {
            // Same as liveRoom, but opens the replay room.
            NavHelper.navToLiveReplayRoom(
                getContext(),
                LiveRoomInfo(jsonParams)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转预售单详情
     */
    @JavascriptInterface
    fun preorderPayList(orderNumber: String) {
        // The order number is forwarded unchecked.
        PreOrderDetailActivity.lunch(getContext(), orderNumber)
    }

    /**
     * Declared after webView, so it replaces that field's null initial value with the
     * constructor's view.
     */
    init {
        this.webView = mWebView
    }
}
