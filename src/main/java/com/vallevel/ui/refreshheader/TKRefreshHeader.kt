/*
 * Header view for the pull-to-refresh layout, which it joins by implementing RefreshHeader. It
 * inflates its layout into itself, and on every onMoving call it chooses the hint text from the
 * pull fraction and the drag flag. It then forwards the fraction to the optional moving callback.
 */
package com.vallevel.ui.refreshheader

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.vallevel.ui.R

/**
 * The app's pull-to-refresh header: a spinner and a hint that follows the pull ("下拉刷新" while
 * pulled less than its height, "释放立即刷新" past it, "正在刷新..." once released open). How far
 * it is pulled (offset / height, above 1 when pulled past its height) is also passed to the
 * OnRefreshHeadMovingCallBack, e.g. for fading a title bar.
 */
class TKRefreshHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), RefreshHeader {

    /**
     * Looked up after inflation, so the inflated layout must contain tv_refresh_hint.
     */
    private val mHintView: TextView
    private var mMovingCallBack: OnRefreshHeadMovingCallBack? = null

    init {
        // attachToRoot is true, so the layout's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.tkui_refresh_header, this, true)
        mHintView = findViewById(R.id.tv_refresh_hint)
    }

    fun setOnRefreshHeadMovingCallBack(callBack: OnRefreshHeadMovingCallBack?) {
        mMovingCallBack = callBack
    }

    override fun getView(): View = this

    /** The part of the header that follows the top area's theme (the header itself here). */
    val topRefreshView: TKRefreshHeader
        get() = this

    /** Dark hint text on a light top area, white on a dark one. */
    fun setDarkMode(isDark: Boolean) {
        mHintView.setTextColor(if (isDark) Color.parseColor("#333333") else Color.WHITE)
    }

    /**
     * The order of the when branches matters. Any percent below 1 shows the pull text, whether the
     * finger is down or the header is springing back. Only at 1 or more does isDragging choose
     * between the two other texts. For example, 1.2 while dragging shows the release text, and 1.2
     * after letting go shows the refreshing text.
     */
    override fun onMoving(isDragging: Boolean, percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        mHintView.setText(
                when {
                    percent < 1f -> R.string.tkui_refresh_pull
                    isDragging -> R.string.tkui_refresh_release
                    else -> R.string.tkui_refresh_refreshing
                }
        )
        // Passes the raw percent, which can exceed 1.
        mMovingCallBack?.onMoving(percent)
    }
}
