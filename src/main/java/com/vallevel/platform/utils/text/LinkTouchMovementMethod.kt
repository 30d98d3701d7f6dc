/*
 * Movement method that tracks the TouchableSpan under the finger, marking it pressed and selecting
 * its text range while it is touched. ACTION_DOWN records the span. A move onto other text, or off
 * any span, cancels the press. Any other action lets LinkMovementMethod handle the event, then
 * clears the press and the selection. mPressedSpan holds this state across the calls of one
 * gesture.
 */
package com.vallevel.platform.utils.text

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * This class is a workaround for the issues encountered when to trying to create selectable
 * clickable {@link TextView} due to the nested {@link Spannable}s.
 *
 *
 * 这个类是一种规避做法，当试图创建可选中的{@link TextView}时遇到的{@link Spannable}嵌套问题.
 */
internal class LinkTouchMovementMethod : LinkMovementMethod() {
    /**
     * The span pressed by the current gesture; null when none was hit or the press was cancelled.
     */
    private var mPressedSpan: TouchableSpan? = null
    override fun onTouchEvent(
        textView: TextView,
        spannable: Spannable,
        event: MotionEvent
    ): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mPressedSpan = getPressedSpan(textView, spannable, event)
                if (mPressedSpan != null) {
                    mPressedSpan!!.setPressed(true)
                    Selection.setSelection(
                        spannable,
                        spannable.getSpanStart(mPressedSpan),
                        spannable.getSpanEnd(mPressedSpan)
                    )
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getPressedSpan(textView, spannable, event)
                if (mPressedSpan != null && touchedSpan !== mPressedSpan) {
                    mPressedSpan?.setPressed(false)
                    mPressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }
            else -> {
                mPressedSpan?.setPressed(false)
                // The base LinkMovementMethod sees only these events, such as up and cancel, and
                // sees them while the selection is still in place. Every path returns true, so the
                // view always treats the touch as consumed.
                super.onTouchEvent(textView, spannable, event)
                mPressedSpan = null
                Selection.removeSelection(spannable)
            }
        }
        return true
    }

    private fun getPressedSpan(
        textView: TextView,
        spannable: Spannable,
        event: MotionEvent
    ): TouchableSpan? {
        // Converts view coordinates to layout coordinates. For example, a touch at x=50 with 16px
        // of total left padding and scrollX 0 maps to x=34 before the line and offset are looked
        // up.
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= textView.totalPaddingLeft
        y -= textView.totalPaddingTop
        x += textView.scrollX
        y += textView.scrollY
        val layout: Layout = textView.getLayout()
        val line: Int = layout.getLineForVertical(y)
        val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
        val links =
            spannable.getSpans(off, off, TouchableSpan::class.java)
        var touchedSpan: TouchableSpan? = null
        // When spans are nested, several may cover the offset, and only the first one returned is
        // used.
        if (links.size > 0) {
            touchedSpan = links[0]
        }
        return touchedSpan
    }
}
