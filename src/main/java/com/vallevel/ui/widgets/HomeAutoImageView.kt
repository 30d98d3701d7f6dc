/*
 * Cycles a single image view through a list of image entries on a fixed interval. startAutoPlay
 * schedules a java.util.Timer task that, on the timer thread, posts an empty message to MHandler;
 * the handler calls moveNextPosition on the thread whose Looper it was built on, here the one that
 * built the view. moveNextPosition wraps the index, loads a resized image URL through the
 * TKImageLoader given to loadImageEngine, and then advances the index. A loader and a data source
 * must be supplied before playback shows anything, and a click reports the current index to the
 * listener.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView

import com.vallevel.ui.R
import com.vallevel.ui.utils.AutoImageData
import com.vallevel.ui.utils.TKImageLoader

import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask

/**
 * @function: 主页自动轮播图片
 */
class HomeAutoImageView : FrameLayout {

    //当前轮播位置
    private var position = 0

    //上下文
    private lateinit var mContext: Context

    private var mTKImageLoader: TKImageLoader? = null

    private lateinit var mAutoImage: ImageView

    /**
     * Holds the view only through a WeakReference, so queued messages do not keep the view
     * reachable.
     */
    private val mh: MHandler

    private var mCycleTimer: Timer? = null
    private var mCycleTask: TimerTask? = null
    private var mCycling: Boolean = false

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        mContext = context
        onCreate()
        mh = MHandler(this)
    }

    fun onCreate() {
        LayoutInflater.from(context).inflate(R.layout.tkui_home_auto_image, this, true)
        mAutoImage = findViewById(R.id.ivThumbAuto)
        mAutoImage.setOnClickListener { onPageSelectedListener?.onPageSelected(position) }
    }

    fun loadImageEngine(imageLoader: TKImageLoader): HomeAutoImageView {
        this.mTKImageLoader = imageLoader
        return this
    }

    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }

    private var onPageSelectedListener: OnPageSelectedListener? = null

    fun setOnPageSelectedListener(listener: OnPageSelectedListener): HomeAutoImageView {
        onPageSelectedListener = listener
        return this
    }

    /**
     * 加载底层数据
     */
    private val mDataList = mutableListOf<AutoImageData>()

    fun <T : AutoImageData> updateDataSource(list: List<T>): HomeAutoImageView {
        position = 0
        mDataList.clear()
        mDataList.addAll(list)
        return this
    }

    fun startAutoPlay() {
        // A cancelled Timer cannot be scheduled again, so any previous timer and task are
        // cancelled and new ones are created; repeated calls keep just one timer running.
        mCycleTimer?.cancel()
        mCycleTask?.cancel()
        mCycleTimer = Timer()
        mCycleTask = object : TimerTask() {
            override fun run() {
                mh.sendEmptyMessage(0)
            }
        }
        // The first tick comes after 3000 ms and then every 3000 ms, so no image is loaded before
        // the first tick.
        mCycleTimer?.schedule(mCycleTask, mDefaultDuration, mDefaultDuration)
        mCycling = true
    }

    fun stopAutoPlay() {
        if (mCycling) {
            mCycleTimer?.cancel()
            mCycleTask?.cancel()
            mCycling = false
        }
    }

    /**
     * 对 Oss 图片实行不跟比例裁剪 ， 可能裁剪掉部分内容
     */
    private fun resizeFillSize(originUrl: String?, w: Int, h: Int): String {
        // A null or empty URL gives an empty string, which is still passed to the loader.
        if (originUrl == null || originUrl.isEmpty()) {
            return ""
        }
        var url = originUrl
        // Text after "@" and then after "?" is dropped before the fill-resize query is added.
        // Example: "a.jpg@100w?x=1" becomes
        // "a.jpg?x-oss-process=image/resize,m_fill,w_240,h_240/quality,q_80" at density 3.
        if (url.contains("@")) {
            url = url.split("@")[0]
        }

        if (url.contains("?")) {
            url = url.split("?")[0]
        }
        return "$url?x-oss-process=image/resize,m_fill,w_$w,h_$h/quality,q_80"
    }

    private fun dp2px(dpValue: Float): Int {
        val displayMetrics = Resources.getSystem().displayMetrics
        // Adding 0.5 rounds to the nearest pixel: 80 dp at density 3 is 240.5, which becomes 240.
        // The density comes from the system resources, not the view's context.
        return (dpValue * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 进行下一页的切换处理
     */
    private fun moveNextPosition() {
        if (mDataList.isNullOrEmpty()) {
            return
        }

        // position holds the index of the next image; once it passes the last entry it wraps to 0,
        // so three entries load in the order 0, 1, 2, 0 and so on.
        if ((position >= mDataList.size)) {
            position = 0
        }

        val imageUrl = mDataList[position].imageUrl
        mTKImageLoader?.load(
            mContext.applicationContext,
            mAutoImage,
            resizeFillSize(imageUrl, dp2px(80f), dp2px(80f))
        )
        position++
    }


    companion object {
        private const val mDefaultDuration: Long = 3000

        class MHandler(context: HomeAutoImageView) : Handler() {
            private val weakClass: WeakReference<HomeAutoImageView> = WeakReference(context)

            override fun handleMessage(msg: Message) {
                // The message's what value is not checked, so any message advances the image, and
                // nothing happens once the view has been collected.
                super.handleMessage(msg)
                weakClass.get()?.moveNextPosition()
            }
        }
    }

}
