/*
 * Binds the header of a product detail list: a banner ViewPager with a page indicator, a video
 * button, the price and activity block, and an activity countdown. bindData fills bannerImages and
 * hands that list to a ProductBannerPagerAdapter. It then observes
 * viewModel.selectedColorImageIndex, whose observer switches between mode 0, the product banner
 * list, and mode 1, one image per color, rewriting bannerImages and notifying the adapter. The
 * countdown is a TimerTask that builds styled text every 100 ms on the Timer thread and posts it
 * to the main thread; at zero it posts a reload of the product and SKU data.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.database.DataSetObserver
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.ReplacementSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.vallevel.platform.R
import com.vallevel.platform.module.sku.viewmodel.SkuViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductBannerPagerAdapter
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader

import java.util.Timer
import java.util.TimerTask

/**
 * viewModel, activityHost and isInvalidUser come from DetailViewHolder, which inflates
 * R.layout.product_detail_header.
 */
class HeaderViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_header) {

    private val vpBanner = itemView.findViewById<ViewPager>(R.id.vp_banner)
    private val btnPlayVideo = itemView.findViewById<ImageButton>(R.id.btn_play)
    private val btnBackToBanner = itemView.findViewById<Button>(R.id.btn_back_to_banner)
    private val tvIndicator = itemView.findViewById<TextView>(R.id.tv_indicator)
    private val tvColorName = itemView.findViewById<TextView>(R.id.tv_color_name)
    private val activityArea = itemView.findViewById<View>(R.id.activity_area)
    private val activityBackground = itemView.findViewById<ImageView>(R.id.iv_activity_background)
    private val tvActivityType = itemView.findViewById<TextView>(R.id.tv_activity_type)
    private val tvSalePrice = itemView.findViewById<TextView>(R.id.tv_sale_price)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val countDownArea = itemView.findViewById<View>(R.id.count_down_area)
    private val tvCountDownTitle = itemView.findViewById<TextView>(R.id.tv_count_down_title)
    private val tvCountDownTime = itemView.findViewById<TextView>(R.id.tv_count_down_time)
    private val tvStartLabel = itemView.findViewById<TextView>(R.id.tv_start_label)
    private val tvStartCountTag = itemView.findViewById<TextView>(R.id.tv_start_count_tag)

    /**
     * Zero means not yet measured; ensureSpanSize fills both fields on the first countdown tick.
     */
    private var spanTextSize = 0
    private var spanRadius = 0

    /**
     * bindData hands this same list instance to the adapter, so the observers below change it in
     * place with clear and addAll and then call notifyDataSetChanged.
     */
    private val bannerImages = mutableListOf<String>()

    /**
     * Null until an adapter is set on vpBanner; notify calls made through it are skipped before
     * then.
     */
    private val bannerPageAdapter: PagerAdapter? get() = vpBanner.adapter

    /**
     * Runs on the Timer's background thread and keeps its own remaining time, so a replacement
     * task starts again from the new value.
     */
    private inner class CountDownTask(timeMillis: Long) : TimerTask() {
        private var remainTimeMillis: Long = timeMillis
        override fun run() {
            val startTime = remainTimeMillis
            val beforeBuildSpan = System.currentTimeMillis()
            // At or below zero, the reload is posted to the main looper. The task then cancels
            // itself so no further ticks run.
            if (startTime <= 0) {
                Handler(Looper.getMainLooper()).post {
                    viewModel.getProductInfo()?.let {
                        val saleProductId = it.saleProductId
                        viewModel.refresh(saleProductId)
                        ViewModelProvider(activityHost).get(SkuViewModel::class.java)
                                .getSkuPreLoadData(saleProductId)
                    }
                }
                cancel()
                return
            }
            // Example: 90,061,500 ms gives day 1, hour 1, minutes 1 and leftSeconds 1.5, which
            // renders as 1 天 01 : 01 : 01.5.
            val day = startTime / DAY
            val hour = (startTime % DAY) / HOUR
            val minutes = (startTime % HOUR) / MINUTE
            val leftSeconds = ((startTime % MINUTE) / SECONDS.toFloat())
            ensureSpanSize()
            val builder = SpannableStringBuilder()
            // The day group and its label appear only when at least one full day remains.
            if (day > 0) {
                builder
                        .append(day.toString(), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .append(" 天 ", makeSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder
                    .append(String.format("%02d", hour), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" : ", ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(String.format("%02d", minutes), makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(" : ", ForegroundColorSpan(Color.BLACK), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    .append(String.format("%04.1f", leftSeconds).let { if (it.length < 4) " $it" else it },
                            makeCountDownTextSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The builder is made off the UI thread, so setting the text is posted to the view.
            tvCountDownTime.post {
                tvCountDownTime.text = builder
            }
            // Each tick subtracts the 100 ms period; the Timer already starts the next run one
            // period after this one started. Example: 5000 ms left leaves 4900 ms for the next run.
            remainTimeMillis = startTime - COUNT_DOWN_PERIOD
        }
    }

    /**
     * Holds the current task. It is cancelled before each replacement so that only one task per
     * holder writes the countdown text.
     */
    private var countDownTask: TimerTask? = null

    /**
     * Created on the first schedule; one background thread serves every task of this holder.
     */
    private val countDownTimer: Timer by lazy { Timer() }

    private val bannerPageChangedListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageScrollStateChanged(state: Int) {}
        // Reports the page back to the view model and keeps the current mode. The indicator is
        // 1-based: page 0 of 5 shows 1/5.
        override fun onPageSelected(position: Int) {
            viewModel.updateSelectedColorImageIndexAndViewMode(position, viewModel.bannerViewMode)
            tvIndicator.text = String.format("%d/%d", position + 1, bannerImages.size)
        }
    }

    /**
     * After any adapter data change, the indicator is recomputed from the current page and the new
     * list size.
     */
    private val bannerDataObserver = object : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            val currentItem = vpBanner.currentItem
            tvIndicator.text = String.format("%d/%d", currentItem + 1, bannerImages.size)
        }
    }

    /**
     * t is the selected index. In mode 0 a negative value means show the first banner; the back
     * button sends -1 with mode 0.
     */
    private val selectedColorIndexObserver = object : Observer<Int> {
        override fun onChanged(t: Int?) {
            val productInfo = viewModel.getProductInfo()
            if (viewModel.bannerViewMode == 0) {
                btnBackToBanner.visibility = View.GONE
                tvColorName.visibility = View.GONE
                btnPlayVideo.visibility = if ((productInfo?.videoUrl ?: "").isNotEmpty()) View.VISIBLE else View.GONE
                productInfo?.let {
                    bannerImages.clear()
                    bannerImages.addAll(it.bannerList ?: emptyList())
                    bannerPageAdapter?.notifyDataSetChanged()
                    // A negative index jumps to page 0 without animation. Any other index scrolls
                    // smoothly to that page.
                    if (t!! < 0) {
                        vpBanner.currentItem = 0
                        tvIndicator.text = String.format("1/%d", bannerImages.size)
                    } else {
                        vpBanner.setCurrentItem(t, true)
                        tvIndicator.text = String.format("%d/%d", t + 1, bannerImages.size)
                    }
                }
            } else if (viewModel.bannerViewMode == 1) {
                btnBackToBanner.visibility = View.VISIBLE
                tvColorName.visibility = View.VISIBLE
                btnPlayVideo.visibility = View.GONE
                productInfo?.let {
                    val selectedImageUrls = mutableListOf<String>()
                    val colors = it.colors ?: emptyList()
                    colors.forEach { colorItem ->
                        selectedImageUrls.add(colorItem.image)
                        val index = colors.indexOf(colorItem)
                        if (t == index) {
                            tvColorName.text = colorItem.name
                        }
                    }
                    // 图片有变化
                    var isUrlChanged = selectedImageUrls.size != bannerImages.size
                    // The lists are compared item by item; the adapter is notified only when the
                    // lists differ, so changing just the selected color moves the pager without
                    // reloading its pages.
                    if (!isUrlChanged) {
                        for (i in 0 until selectedImageUrls.size) {
                            val originUrl = bannerImages[i]
                            val curUrl = selectedImageUrls[i]
                            if (originUrl != curUrl) {
                                isUrlChanged = true
                                break
                            }
                        }
                    }
                    if (isUrlChanged) {
                        bannerImages.clear()
                        bannerImages.addAll(selectedImageUrls)
                        bannerPageAdapter?.notifyDataSetChanged()
                    }
                    // Uses ViewPager's default smooth scroll to the color's page.
                    vpBanner.setCurrentItem(t!!)
                }
            }

        }

    }

    init {
        // Draws the original price with a strike-through.
        tvPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        btnBackToBanner.setOnClickListener {
            viewModel.updateSelectedColorImageIndexAndViewMode(-1, 0)
        }
        vpBanner.addOnPageChangeListener(bannerPageChangedListener)
        btnPlayVideo.setOnClickListener {
            // The video plays only when the host is a ProductDetailActivity; otherwise the click
            // does nothing.
            if (activityHost is ProductDetailActivity) {
                (activityHost as ProductDetailActivity).playVideo()
            }
        }
    }

    override fun bindData(info: ProductInfo) {
        // The list is refilled first so that a newly created adapter starts with the current
        // images.
        bannerImages.clear()
        bannerImages.addAll(info.bannerList ?: emptyList())
        // Each bind registers the same observer with the same owner, and LiveData ignores that
        // repeat.
        viewModel.selectedColorImageIndex.observe(activityHost, selectedColorIndexObserver)
        // The adapter is created once and registers bannerDataObserver; later binds only notify
        // it.
        if (vpBanner.adapter == null) {
            ProductBannerPagerAdapter(vpBanner.context, bannerImages).apply {
                registerDataSetObserver(bannerDataObserver)
                attachTo(vpBanner)
            }
        } else {
            vpBanner.adapter?.notifyDataSetChanged()
        }
        tvIndicator.text = String.format("%d/%d", 1, bannerImages.size)
        val videoUrl = info.videoUrl ?: ""
        btnPlayVideo.visibility = if (videoUrl.isNotEmpty()) View.VISIBLE else View.GONE
        bindActivityInfo(info)
        (info.startCount ?: 0).let {
            if (it > 1) {
                tvStartCountTag.visibility = View.VISIBLE
                tvStartCountTag.text = "${it}件起批"
            } else {
                tvStartCountTag.visibility = View.GONE
            }
        }
    }

    /**
     * Hides the whole activity area when there is no activityInfo. Otherwise it loads the
     * background, fills the prices and starts the countdown.
     */
    private fun bindActivityInfo(productInfo: ProductInfo) {
        val activityInfo = productInfo.activityInfo
        if (activityInfo == null) {
            activityArea.visibility = View.GONE
            return
        }
        activityArea.visibility = View.VISIBLE
        ImageLoader.with(activityBackground).loadImage(activityInfo.background, activityBackground)
        activityInfo.let { data: ProductInfo.ActivityInfo ->
            var price = productInfo.price ?: ""
            var salePrice = productInfo.salePrice ?: ""
            // For such users both prices are replaced by fixed placeholder strings.
            if (isInvalidUser()) {
                price = "??"
                salePrice = "拿货价:??"
            }
            // A price range such as 12.00-15.00 keeps only 12.00 and shows the start label beside
            // it.
            if (salePrice.contains("-")) {
                tvStartLabel.visibility = View.VISIBLE
                salePrice.split("-").apply {
                    if (isNotEmpty()) {
                        salePrice = get(0)
                    }
                }
            } else {
                tvStartLabel.visibility = View.GONE
            }

            tvActivityType.setBackgroundResource(R.drawable.activity_flag_red)
            tvSalePrice.text = salePrice
            // An empty original price hides the struck-through view.
            if (price.isEmpty()) {
                tvPrice.visibility = View.GONE
            } else {
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = "原价:$price"
            }
            startCountDownTimerIfNeeded(data)
        }
    }

    /**
     * Converts the activity's time difference from seconds to milliseconds. Example: 3,600 s
     * becomes 3,600,000 ms, which is 0 days, so the countdown runs.
     */
    private fun startCountDownTimerIfNeeded(activityData: ProductInfo.ActivityInfo) {
        val lifecycleOwner = activityHost
        // Only the state going selects the end-of-activity title; every other state uses the start
        // title.
        val going = activityData.state == "going"
        val diffTimeMillis: Long? = (activityData.diffTimeSeconds ?: System.currentTimeMillis()) * 1000
        val days = (diffTimeMillis!! / DAY)
        // Days come from integer division, so 30 days 23 hours still counts down, while 2,678,400
        // s (31 days) cancels any running task and hides the area.
        if (days > 30) {
            countDownTask?.cancel()
            countDownArea.visibility = View.GONE
            return
        }
        tvCountDownTitle.text = if (going) "距活动结束仅剩" else "距活动开始还有"
        countDownTask?.cancel()
        countDownTask = CountDownTask(diffTimeMillis)
        // A zero delay gives an immediate first tick, and the ticks repeat every
        // COUNT_DOWN_PERIOD.
        countDownTimer.schedule(countDownTask, 0, COUNT_DOWN_PERIOD)
        // A new lifecycle observer is added on each call; once the host reaches DESTROYED, it
        // cancels the whole Timer.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                countDownTimer.cancel()
            }
        })
        countDownArea.visibility = View.VISIBLE
    }

    /**
     * Converts 11 sp and 2 dp to pixels using the view's context. It runs on the Timer thread
     * before any span is built.
     */
    private fun ensureSpanSize() {
        val context = activityArea.context
        if (spanTextSize == 0) {
            spanTextSize = DisplayUtil.sp2pixel(context, 11.0f)
        }
        if (spanRadius == 0) {
            spanRadius = DisplayUtil.dp2pixel(context, 2.0f)
        }
    }

    /**
     * Digit groups get a black rounded background drawn by RadiusBackgroundSpan.
     */
    private fun makeCountDownTextSpan(): RadiusBackgroundSpan {
        return RadiusBackgroundSpan(Color.BLACK, spanRadius, spanTextSize)
    }

    /**
     * Gives the day label the same pixel size as the digit spans; the colon separators keep the
     * TextView's own size.
     */
    private fun makeSpan(): ForegroundColorSpan {
        return object : ForegroundColorSpan(Color.BLACK) {
            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.textSize = spanTextSize.toFloat()
            }
        }
    }

    /**
     * Draws its text inside a rounded rectangle of mColor, padded by mRadius on each side. draw
     * uses the width stored by getSize, so layout must measure before drawing.
     */
    private class RadiusBackgroundSpan(private val mColor: Int, private val mRadius: Int, private val textSize: Int) : ReplacementSpan() {
        private var mSize: Int = 0

        override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
            // The shared paint's text size is swapped and then restored so that neighbouring text
            // keeps its size.
            val ts = paint.textSize
            paint.textSize = textSize.toFloat()
            // measure a run of "5"s so the width stays fixed while the digits change
            var content = ""
            (text ?: "").forEach {
                content += "5"
            }
            // Example: the text 05 is measured as 55 at the span size, plus 2 × mRadius.
            mSize = paint.measureText(content, start, end).toInt() + mRadius * 2
            paint.textSize = ts
            return mSize
        }

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                          top: Int, y: Int, bottom: Int, paint: Paint) {
            // The rectangle spans from baseline plus ascent to baseline plus descent, measured at
            // the paint's incoming size. The text is drawn in the paint's original color at the
            // span size, offset by mRadius.
            val color = paint.color
            paint.color = mColor
            paint.isAntiAlias = true
            val rect = RectF(x, y + paint.ascent(), x + mSize, y + paint.descent())
            canvas.drawRoundRect(rect, mRadius.toFloat(), mRadius.toFloat(), paint)
            paint.color = color
            val ts = paint.textSize
            paint.textSize = textSize.toFloat()
            canvas.drawText(text ?: "", start, end, x + mRadius, y.toFloat(), paint)
            paint.textSize = ts
        }
    }

    companion object {
        /**
         * Time units are in milliseconds; DAY is 86,400,000, which fits in an Int.
         */
        private const val SECONDS = 1000
        private const val MINUTE = SECONDS * 60
        private const val HOUR = MINUTE * 60
        private const val DAY = HOUR * 24
        private val TAG = HeaderViewHolder::class.java.simpleName
        /**
         * A 100 ms period lets the seconds field change in tenths.
         */
        private const val COUNT_DOWN_PERIOD: Long = 100
    }
}
