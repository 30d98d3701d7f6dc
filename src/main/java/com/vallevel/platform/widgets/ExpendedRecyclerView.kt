/*
 * A RecyclerView that ignores touch: it never intercepts or consumes events, so gestures pass to
 * its parent and dragging does not scroll it.
 */
package com.vallevel.platform.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ExpendedRecyclerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null): RecyclerView(context, attributeSet){

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return false
    }
}
