/*
 * Routes a JSON navigation descriptor to a native screen chosen by its integer businessType. The
 * object overload serializes a TkNavParamInfo with Gson and hands it to the string overload, which
 * parses it back and runs two when-blocks in order. The first block handles types that need no
 * login. Any type it does not list sets a flag that lets the second block run. The second block
 * goes on only for a logged-in, non-visitor user; otherwise it opens login or returns. Exceptions
 * from parsing and from each stage are printed and end the call without being rethrown.
 */
package com.vallevel.platform.module.main

import android.content.Context
import android.content.Intent

import com.apkfuns.logutils.LogUtils
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.bean.h5.CustomBarWebInfo
import com.vallevel.platform.bean.h5.NavChannelInfo
import com.vallevel.platform.bean.main.my.preorder.TailMoneyPushParams
import com.vallevel.platform.bean.push.OrderParamsBean
import com.vallevel.platform.bean.push.ReturnParams
import com.vallevel.platform.bean.push.TkNavParamInfo
import com.vallevel.platform.module.login.register.JoinVallevelActivity
import com.vallevel.platform.module.login.register.UserStateActivity
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.h5.CustomH5Activity
import com.vallevel.platform.module.main.home.SupplementActivity
import com.vallevel.platform.module.main.message.d.OldMessageActivity
import com.vallevel.platform.module.main.my.CollectionActivity
import com.vallevel.platform.module.main.my.account.view.AccountInfoActivity
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity
import com.vallevel.platform.module.main.my.order.OrderActivity
import com.vallevel.platform.module.main.my.order.OrderDetailActivity
import com.vallevel.platform.module.main.my.preorder.PreOrderDetailActivity
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity
import com.vallevel.platform.module.main.my.setting.SettingActivity
import com.vallevel.platform.module.main.news.NewsCenterActivity
import com.vallevel.platform.module.main.shop.ShopActivity
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.IntentUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity
import com.vallevel.platform.v2.utils.NavHelper

import kotlin.jvm.JvmStatic

import org.json.JSONObject

object TkNavHelper {
    /**
     * 跳转 原生所有页面
     */
    @JvmStatic
    fun navToNativePage(mContext: Context, navParams: TkNavParamInfo?) {
        // The object is round-tripped through JSON so that both entry points share one parse and
        // dispatch path.
        return navToNativePage(mContext, GsonUtil.getInstance().toJson(navParams))
    }


    /**
     * * 跳转 原生所有页面
     *
     * @param navParamsJsonString String 跳转参数
     */
    @JvmStatic
    fun navToNativePage(mContext: Context, navParamsJsonString: String? = "") {
        // Null or empty input, including the default argument, returns before any logging or
        // parsing.
        if (navParamsJsonString.isNullOrEmpty()) {
            return
        }
        LogUtils.d("navParamsJsonString ： " + navParamsJsonString + "   ")
        val info: TkNavParamInfo
        // Only the first block's else branch sets this flag, and it gates the whole login-checked
        // second stage.
        var isUnableCarryParams = false
        try {
            // A malformed string ends the call here, and nothing is opened.
            info = GsonUtil.getInstance().fromJson(navParamsJsonString, TkNavParamInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        try {
            // A businessType of -1 returns before dispatch, so it never reaches the second stage
            // either.
            if (info.businessType == -1) {
                return
            }
            when (info.businessType) {
                // An empty product number here, or an empty page URL in type 10, does nothing.
                // Because the type still matched, the second stage is skipped as well.
                5 -> if (info.product_itemnumber.isNotEmpty()) {
                    IntentUtil.lunchProductDetail(mContext, info.product_itemnumber)
                }
                10 -> if (info.pageUrl.isNotEmpty()) {
                    // The page URL is passed through ParamsUtil before the H5 screen receives it.
                    val h5ParamsUrl: String = ParamsUtil.getH5ParamsUrl(info.pageUrl)
                    CustomH5Activity.lunch(mContext, h5ParamsUrl)
                }
                30 -> JoinVallevelActivity.lunch(mContext)
                26 -> {
                    // jsonParams may arrive as raw JSON text or as an already-parsed object.
                    // Non-strings are serialized again first so Gson can bind either form to
                    // CustomBarWebInfo. The same pattern recurs in types 21, 35 and 15, and in the
                    // orderParams cases.
                    val webInfo: CustomBarWebInfo = if (info.getJsonParams() !is String) {
                        GsonUtil.getInstance().fromJson(
                            GsonUtil.getInstance().toJson(info.getJsonParams()), CustomBarWebInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(
                            info.getJsonParams().toString(), CustomBarWebInfo::class.java)
                    }

                    // webUrl!! throws when the field is absent. The outer catch prints the
                    // exception and the call ends with no screen opened.
                    CustomBarWebActivity.lunch(mContext, webInfo.webUrl!!, webInfo.linkParams)
                }
                27 -> {
                    // Only the serialized jsonParams is forwarded; the two leading arguments are
                    // empty strings.
                    ProductListActivity.lunch(
                        mContext, "", "",
                        GsonUtil.getInstance().toJson(info.getJsonParams()).toString())
                }

                // Types 17 and 19 share the live-room route. A null live id throws from !! here
                // and in 20 and 18, and the outer handler catches it.
                17, 19 -> NavHelper.navToLiveRoom(mContext, LiveRoomInfo(info.get_liveId()!!))
                20 -> NavHelper.navToLiveReplayRoom(mContext, LiveRoomInfo(info.get_liveId()!!))
                18 -> VideoLiveActivity.lunch(mContext, info.get_liveId()!!)
                33 -> NewsCenterActivity.lunch(mContext)
                // Types 22, 11 and 6 open MainActivity on tab index 0, 1 and 4 respectively, each
                // passing true.
                22 -> MainActivity.lunchTabFragment(mContext, 0, true)
                34 -> NavHelper.navToScanPage(mContext)
                // This case has its own try/catch that swallows errors without printing. A bad
                // storeId therefore opens nothing, and the type still stays out of the second
                // stage.
                21 -> try {
                    val jsonObject = JSONObject(if (info.getJsonParams() !is String) {
                        GsonUtil.getInstance().toJson(info.getJsonParams())
                    } else {
                        info.getJsonParams().toString()
                    })
                    // The shop opens only when storeId is present and non-empty as text. getLong
                    // must then read it: "123" or 123 gives 123, while a non-numeric value throws
                    // into the silent catch.
                    if (jsonObject.has("storeId")) {
                        val storeId = jsonObject["storeId"].toString()
                        if (storeId.isNotEmpty()) {
                            ShopActivity.lunch(mContext, jsonObject.getLong("storeId"))
                        }
                    }
                } catch (ignored: Exception) {
                }
                // Type 36 is consumed here with no action, which also keeps it out of the
                // login-checked stage.
                36 -> {
                }
                // Opens the customer service entry with an empty string and null.
                37 -> IntentUtil.consultService(mContext, "", null)
                else -> isUnableCarryParams = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // Any type the first block handled returns here, so only types that fell to its else
            // branch continue.
            if (!isUnableCarryParams) {
                return
            }
            // Logged-out users get the login screen instead of the requested page.
            if (!CommonUtil.getInstance().isLogin()) {
                IntentUtil.lunchLogin(mContext, null)
                return
            }
            // Visitors are logged in but are stopped here without any navigation.
            if (CommonUtil.getInstance().isVisitor()) {
                return
            }
            // Absent carryParams become the literal "{}", so carryParamsOut is never null. A
            // string passes through unchanged and anything else is serialized; for example, a map
            // {a=1} becomes {"a":1}.
            val carryParams: Any = if (info.carryParams != null) {
                info.carryParams!!
            } else {
                "{}"
            }
            val carryParamsOut: String = carryParams as? String
                    ?: GsonUtil.getInstance().toJson(carryParams)
            // A type unknown to both blocks lands in the final empty else and opens nothing.
            when (info.businessType) {
                7 -> SecurityManagerActivity.lunch(mContext)
                8 -> AccountInfoActivity.lunch(mContext, 0)
                9 -> FundManagerActivity.lunch(mContext)
                29 -> UserStateActivity.lunch(mContext)
                28 -> IntentUtil.lunchLogin(mContext, null)
                25 -> CollectionActivity.lunch(mContext)
                // Types 3 and 4 both open the order list, and they differ only through the
                // orderState they carry.
                3 -> OrderActivity.lunch(mContext, info.orderState)
                4 -> OrderActivity.lunch(mContext, info.orderState)
                35 -> {
                    val params: TailMoneyPushParams = if (info.getJsonParams() !is String) {
                        GsonUtil.getInstance().fromJson(
                            GsonUtil.getInstance().toJson(info.getJsonParams()), TailMoneyPushParams::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(
                            info.getJsonParams().toString(), TailMoneyPushParams::class.java)
                    }
                    // The tail-payment screen receives only orderNumber from the bound
                    // TailMoneyPushParams.
                    TailMoneyOrderActivity.lunch(mContext, params.orderNumber)
                }
                23 -> FootMarkActivity.lunch(mContext)
                14 -> mContext.startActivity(Intent(mContext, SettingActivity::class.java))
                32 -> NavHelper.navToNewActivity(mContext, carryParamsOut)
                11 -> MainActivity.lunchTabFragment(mContext, 1, true)
                31 -> NavHelper.navToVideoPage(mContext, carryParamsOut)
                24 -> SupplementActivity.lunch(mContext)
                6 -> MainActivity.lunchTabFragment(mContext, 4, true)
                12 -> OldMessageActivity.lunch(mContext)
                // A cartType of 1 maps to 0, and every other value, including unset, maps to 1. If
                // carryParams fails to serialize, "{}" is passed instead.
                13 -> ShoppingCartActivity.lunchParams(
                    mContext, if (info.cartType == 1) 0 else 1,
                    try {
                        GsonUtil.getInstance().toJson(info.carryParams)
                    } catch (e: Exception) {
                        "{}"
                    })
                1 -> {
                    // Order data comes from orderParams rather than jsonParams. An orderType of 1
                    // opens the normal order detail, 2 opens the pre-order detail, and any other
                    // value does nothing.
                    val orderParams: OrderParamsBean = if (info.orderParams !is String) {
                        GsonUtil.getInstance().fromJson(
                            GsonUtil.getInstance().toJson(info.orderParams), OrderParamsBean::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(
                            info.orderParams.toString(), OrderParamsBean::class.java)
                    }
                    when (orderParams.orderType) {
                        1 -> OrderDetailActivity.lunch(mContext, orderParams.orderNumber)
                        2 -> PreOrderDetailActivity.lunch(mContext, orderParams.orderNumber)
                        else -> {
                        }
                    }
                }
                2 -> {
                    // This reads the same orderParams field but binds it as ReturnParams to reach
                    // the refund-only detail.
                    val returnParams: ReturnParams = if (info.orderParams !is String) {
                        GsonUtil.getInstance().fromJson(
                            GsonUtil.getInstance().toJson(info.orderParams), ReturnParams::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(
                            info.orderParams.toString(), ReturnParams::class.java)
                    }
                    NavHelper.navToOnlyRefundOrderDetail(mContext, returnParams.returnNumber)
                }
                15 -> {
                    val navChannerInfo: NavChannelInfo = if (info.getJsonParams() !is String) {
                        GsonUtil.getInstance().fromJson(
                            GsonUtil.getInstance().toJson(info.getJsonParams()), NavChannelInfo::class.java)
                    } else {
                        GsonUtil.getInstance().fromJson(
                            info.getJsonParams().toString(), NavChannelInfo::class.java)
                    }
                    // The raw carryParams object, not carryParamsOut, goes to the component page
                    // along with the three ids from NavChannelInfo.
                    NavHelper.navToCustomComponentPage(
                        mContext, navChannerInfo.pageId,
                        navChannerInfo.groupId, navChannerInfo.navId, info.carryParams)
                }

                16 -> {
                    // Here returnParams is always bound from its toString() text, with no Gson
                    // re-serialization step before parsing.
                    val returnParams: ReturnParams = GsonUtil.getInstance().fromJson(
                        info.returnParams.toString(), ReturnParams::class.java)
                    ExchangeDetailActivity.lunch(mContext, returnParams.returnNumber)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            // Any exception from the second stage, such as a binding error or a missing field, is
            // printed and ends the call.
            e.printStackTrace()
            return
        }
    }
}
