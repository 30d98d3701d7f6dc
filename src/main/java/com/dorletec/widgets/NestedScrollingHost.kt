/*
 * A FrameLayout that, once attached, finds its nearest RecyclerView ancestor and asks its
 * ancestors not to intercept touches unless that list can still scroll down, so inner content gets
 * the gesture once the outer list reaches its end.
 */
package com.dorletec.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

class NestedScrollingHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var scrollParent: RecyclerView? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var parentIterator: ViewParent? = parent
        while (parentIterator != null && parentIterator is View) {
            if (parentIterator is RecyclerView) {
                scrollParent = parentIterator
                break
            }
            parentIterator = (parentIterator as View).parent
        }
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // A missing list counts as unable to scroll, so interception is then disallowed.
        parent?.requestDisallowInterceptTouchEvent(scrollParent?.canScrollVertically(1) != true)
        return super.onInterceptTouchEvent(e)
    }
}
