/*
 * A WebView that lets the loaded page mark vertical bands where a touch must stay in the web
 * content instead of going to the parent view. The page reports its bands as JSON to
 * initAppTouchDisablePosition, which stores them as PagerDesc items. On each ACTION_DOWN, the view
 * calls the page's JS function to request the bands again. It then checks the touch's raw Y
 * against the stored list and, when the touch is inside a band, tells the parent not to intercept.
 * The check always uses whatever list is stored at that moment.
 */
package com.vallevel.platform.module.main.h5

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent

import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.ConvertUtils
import com.tencent.smtt.sdk.WebView
import com.vallevel.platform.bean.main.PagerDesc
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.widgets.WebViewHelper

class ChannelWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    WebView(context, attrs) {

    companion object {
        private val TAG = ChannelWebView::class.java.simpleName
    }

    /**
     * Band edges here are in units that are multiplied by screen density before being compared
     * with touch pixels.
     */
    private val mPagerDescList = ArrayList<PagerDesc>()
    private var interceptTouchEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // 执行JS方法
            getHtmlDisablePosition()
            // 判断事件是否能执行滚动事件
            getWebViewCanScroll(ev)
        }
        // The band check only changes the parent's interception; this view's own result still
        // comes from super.
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 判断事件是否能执行滚动事件
     */
    private fun getWebViewCanScroll(motionEvent: MotionEvent) {
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(context)
        // The web content is taken to start this many pixels below the screen top: the status bar
        // plus 96 dp.
        val toolbarHeight = statusBarHeight + ConvertUtils.dp2px(96f)
        try {
            val y1: Float = motionEvent.rawY
            var enabled = false
            if (mPagerDescList.size > 0) {
                for (pagerDesc in mPagerDescList) {
                    val y2: Int = pagerDesc.top
                    // top minus top cancels, so h equals bottom: with top 100, bottom 300, density
                    // 2 and an offset of 150, the band spans 350 to 750 px, and a raw Y of 400
                    // hits it.
                    val h: Int = pagerDesc.bottom - pagerDesc.top + y2
                    val px_y2 = (y2 * resources.displayMetrics.density).toInt() + toolbarHeight
                    val px_h = (h * resources.displayMetrics.density).toInt() + toolbarHeight
                    //判断手指按下区域
                    if (y1 > px_y2 && y1 < px_h) {
                        enabled = true
                        break
                    }
                }
            }
            interceptTouchEvent = enabled
            // 使父View获取不到事件
            parent?.requestDisallowInterceptTouchEvent(enabled)
            Log.d(TAG, "getWebViewCanScroll(action: ${motionEvent.action}, enabled: $enabled)")
        } catch (e: Exception) {
            LogUtils.e(e)
            e.printStackTrace()
        }
    }

    /**
     * 解析禁用区域JSON
     */
    fun initAppTouchDisablePosition(json: String) {
        try {
            val disablePositions = GsonUtil.getInstance().jsonToListParsing(
                json, PagerDesc::class.java
            )
            // 处理数据
            mPagerDescList.clear()
            // The list is cleared only after parsing succeeds, so bad JSON keeps the old bands,
            // while a failure inside this loop leaves a partial list.
            for (it in disablePositions) {
                val x = it.x.toDouble().toInt()
                val y = it.y.toDouble().toInt()
                val width = it.width.toDouble().toInt()
                val height = it.height.toDouble().toInt()
                // Arguments go in the order y, x, x+width, y+height; y 10 with height 40 gives a
                // band from 10 to 50.
                val disablePosition = PagerDesc(y, x, x + width, y + height)
                mPagerDescList.add(disablePosition)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 执行JS方法 获取禁用区域
     */
    private fun getHtmlDisablePosition() {
        // The page's function is called with an empty argument; its reply is expected to reach
        // initAppTouchDisablePosition.
        WebViewHelper.webViewJavascript(this, "getWebViewDisablePosition", "")
    }
}
