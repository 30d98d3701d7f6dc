/*
 * Sets up marquee scrolling once at construction; startScroll and stopScroll only toggle the
 * selected state, which the isFocused override turns into scrolling.
 */
package com.vallevel.platform.home.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * One-line text that scrolls sideways (the home tab's system notice): startScroll turns the
 * marquee on; it keeps running without focus.
 */
class MarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // A repeat limit of -1 makes the marquee repeat without end.
        marqueeRepeatLimit = -1
        // Lets the text run wider than the view, which gives the marquee something to scroll.
        setHorizontallyScrolling(true)
    }

    fun startScroll() {
        isSelected = true
    }

    fun stopScroll() {
        isSelected = false
    }

    // A marquee runs only on a focused view; this one scrolls whenever it is selected.
    override fun isFocused(): Boolean = isSelected
}
