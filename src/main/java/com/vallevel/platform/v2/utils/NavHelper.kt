/*
 * Central place for starting screens. The generic helpers wrap a Fragment class, its arguments and
 * a title into an intent for a hosting activity (ContentActivity, CommonNavActivity or
 * CommonNavLightAppBarActivity) and start it, returning silently when the context is null. The
 * route methods below fill in fixed titles and fragment-built arguments, or call other activities'
 * own launch methods. The two live routes build the LiveActivity intent by hand and register the
 * live host callbacks just before starting it.
 */
package com.vallevel.platform.v2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.vallevel.live.fragment.LiveFragment
import com.vallevel.live.model.LiveRoomInfo
import com.vallevel.platform.bean.main.my.LinkParams
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.module.main.home.v2.fragment.NewProductFragment
import com.vallevel.platform.module.main.message.MsgActivityFragment
import com.vallevel.platform.module.main.message.MsgLogisticsFragment
import com.vallevel.platform.module.main.my.preorder.TailMoneyOrderActivity
import com.vallevel.platform.module.main.video.view.VideoPageFragment
import com.vallevel.platform.module.scan.CaptureScanActivity
import com.vallevel.platform.v2.CustomComponentActivity
import com.vallevel.platform.v2.ui.common.CommonNavActivity
import com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity
import com.vallevel.platform.v2.ui.common.ContentActivity
import com.vallevel.platform.v2.ui.live.LiveActivity
import com.vallevel.platform.v2.ui.order.OnlyRefundDetailFragment
import com.vallevel.platform.v2.ui.refund.OrderRelatedRefundFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity

/**
 * Description : 统一界面跳转工具类
 */
object NavHelper {

    /**
     * 导航到新的 Fragment 界面
     *
     * @param context Context
     * @param destination Fragment Class
     * @param title title 为空, 则使用 Fragment 的 label 进行覆盖
     * @param args args, nullable
     */
    @Suppress("MemberVisibilityCanBePrivate", "unused")
    fun navToFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String? = null,
        args: Bundle? = null
    ) {
        // A null context makes the call a no-op rather than an error.
        context ?: return
        context.startActivity(
            intentForFragmentDestination(context, destination, args, title)
        )
    }

    /**
     * 导航到新的 Fragment 界面
     *
     * @param context Context
     * @param destination Fragment Class
     * @param titleRes title res
     * @param args args, nullable
     */
    fun navToFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        @StringRes titleRes: Int,
        args: Bundle? = null
    ) {
        context ?: return
        // The string resource is resolved here and handed to the String-title overload, which does
        // the start.
        navToFragmentDestination(
            context,
            destination,
            context.getString(titleRes),
            args
        )
    }

    /**
     * Intent for [ContentActivity]
     * [destination], [args], [title] 详见 [ContentActivity.intentFor]
     */
    fun intentForFragmentDestination(
        context: Context,
        destination: Class<out Fragment>,
        args: Bundle? = null,
        title: String? = null
    ): Intent {
        // Only builds the intent; note that args come before title here, while the nav methods
        // take title first.
        return ContentActivity.intentFor(context, destination, args, title)
    }

    /**
     * 导航到新的 Fragment 界面, 使用 [CommonNavActivity]
     *
     * @param context Context
     * @param destination Fragment Class
     * @param title title
     * @param args args, nullable
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun navToCommonFragmentDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null
    ) {
        context ?: return
        context.startActivity(
            intentForCommonNavFragmentDestination(context, destination, title, args)
        )
    }

    fun intentForCommonNavFragmentDestination(
        context: Context,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null
    ): Intent {
        // The fifth argument of intentFor is always left null by these helpers.
        return CommonNavActivity.intentFor(context, destination, args, title, null)
    }


    /**
     * 导航到新的 Fragment 界面, 使用 [CommonNavLightAppBarActivity]
     * @param context Context
     * @param destination Fragment Class
     * @param title title
     * @param args args, nullable
     *
     * @param themeColor ThemeColor
     */
    @JvmOverloads
    @Suppress("MemberVisibilityCanBePrivate")
    fun navToCommonFragmentLightAppBarDestination(
        context: Context?,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null,
        @ColorInt themeColor: Int = Color.BLACK
    ) {
        context ?: return
        // Kotlin callers that omit themeColor get Color.BLACK here, while calling the intent
        // builder directly without it gives Color.WHITE.
        context.startActivity(
            intentForCommonNavFragmentLightAppBarDestination(context, destination, title, args, themeColor)
        )
    }

    fun intentForCommonNavFragmentLightAppBarDestination(
        context: Context,
        destination: Class<out Fragment>,
        title: String,
        args: Bundle? = null,
        @ColorInt themeColor: Int = Color.WHITE
    ): Intent {
        return CommonNavLightAppBarActivity.intentFor(context, destination, args, title, null, themeColor)
    }


    /* ========================= 下方是具体的路由导航定义 ========================= */
    fun navToOnlyRefundOrderDetail(
        context: Context?,
        orderNumber: String
    ) {
        // Opens the refund detail in CommonNavActivity with a fixed title; a null context is
        // dropped by the called method.
        navToCommonFragmentDestination(
            context,
            OnlyRefundDetailFragment::class.java,
            "售后详情",
            OnlyRefundDetailFragment.buildArguments(orderNumber)
        )
    }


    fun navToOrderRelatedRefundList(
        context: Context?,
        orderNumber: String
    ) {
        // Color.WHITE is passed explicitly, overriding the BLACK default of the nav method.
        navToCommonFragmentLightAppBarDestination(
            context,
            OrderRelatedRefundFragment::class.java,
            "关联退款单",
            OrderRelatedRefundFragment.buildArguments(orderNumber),
            Color.WHITE
        )
    }

    fun navToLiveRoom(context: Context?, liveInfo: LiveRoomInfo) {
        context ?: return
        val intent = Intent(
            context, LiveActivity::class.java
        )
        intent.apply {
            // 0: 直播中
            putExtra("com.vallevel:liveState", 0)
            // LiveFragment builds the arguments from the room info with a null second argument,
            // and the IM group id is then added under the live module key.
            putExtra(
                "com.vallevel:navArguments",
                LiveFragment.buildArguments(
                    liveInfo.liveId,
                    null,
                    liveInfo.background,
                    liveInfo.clickedProduct
                ).apply {
                    putString(
                        "com.vallevel.live:imGroupId",
                        liveInfo.imGroupId
                    )
                }
            )
            // If a LiveActivity is already in the task, the activities above it are cleared
            // instead of a second one being stacked on top.
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        // The host callbacks are registered before the start, so the live module can read device,
        // user and IM values as soon as LiveActivity opens.
        InjectionUtil.injectLiveHost(context)
        context.startActivity(intent)
    }

    fun navToLiveReplayRoom(context: Context?, liveInfo: LiveRoomInfo) {
        context ?: return
        val intent = Intent(
            context, LiveActivity::class.java
        )
        intent.apply {
            // 1: 回放
            putExtra("com.vallevel:liveState", 1)
            putExtra(
                "com.vallevel:navArguments",
                Bundle().apply {
                    // The replay bundle is built by hand with the com.vallevel.live keys and carries
                    // a replay URL in place of a product.
                    putString("com.vallevel.live:liveId", liveInfo.liveId)
                    putString("com.vallevel.live:replayUrl", liveInfo.replayUrl)
                    putString("com.vallevel.live:background", liveInfo.background)
                    putString(
                        "com.vallevel.live:imGroupId",
                        liveInfo.imGroupId
                    )
                }
            )
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        // Same order as the live route: register the host callbacks first, then start the
        // activity.
        InjectionUtil.injectLiveHost(context)
        context.startActivity(intent)
    }

    fun navToVideoPage(context: Context,carryParamsStr: String){
        // VideoPageFragment.getArgs turns the carried parameter string into the fragment's
        // arguments.
        UnContentActivity.intentFor(
            context,
            VideoPageFragment::class.java,
            VideoPageFragment.getArgs(carryParamsStr),
        )
    }

    fun navToNewActivity(context: Context,carryParamsStr: String){
        UnContentActivity.intentFor(
            context,
            NewProductFragment::class.java,
            NewProductFragment.getArgs(carryParamsStr),
        )
    }

    fun navToNewDetailPage(context: Context,newsId: String){
        // The news id becomes the query value, e.g. newsId 42 ends the URL in ?id=42.
        val url = "https://m.example/home/newsdetail.html?id="+newsId
        val linkParams = LinkParams("新闻详情", true, "#ffffffff", 1)
        CustomBarWebActivity.lunch(context,url,linkParams)
    }

    fun navToMSGActivity(context: Context){
        UnContentActivity.intentFor(
            context,
            MsgActivityFragment::class.java,
            title = "活动消息"
        )
    }

    fun navToMSGLogistics(context: Context){
        UnContentActivity.intentFor(
            context,
            MsgLogisticsFragment::class.java,
            title = "交易物流"
        )
    }

    /**
     * These three overloads let Activity, Context and Fragment callers pass straight through to
     * the matching TailMoneyOrderActivity.lunch overload; an Activity argument picks this one as
     * the most specific.
     */
    fun navToTailMoneyOrder(context: Activity,orderNumber: String){
        TailMoneyOrderActivity.lunch(context,orderNumber)
    }

    fun navToTailMoneyOrder(context: Context,orderNumber: String){
        TailMoneyOrderActivity.lunch(context,orderNumber)
    }

    fun navToTailMoneyOrder(context: Fragment,orderNumber: String){
        TailMoneyOrderActivity.lunch(context,orderNumber)
    }

    /**
     * Both scan overloads forward isReturnPage, which is false unless given, to
     * CaptureScanActivity.scanLunch.
     */
    fun navToScanPage(context: Context,isReturnPage: Boolean = false){
        CaptureScanActivity.scanLunch(context,isReturnPage)
    }

    fun navToScanPage(context: Fragment,isReturnPage: Boolean = false){
        CaptureScanActivity.scanLunch(context,isReturnPage)
    }

    fun navToCustomComponentPage(
        context: Context,
        pageId: String,
        groupId: String,
        navId: String?,
        extras: Any?
    ) {
        // pageId and groupId swap places here, because buildStartIntent takes groupId first.
        context.startActivity(
            CustomComponentActivity.buildStartIntent(
                context,
                groupId,
                pageId,
                navId,
                extras
            )
        )
    }
}
