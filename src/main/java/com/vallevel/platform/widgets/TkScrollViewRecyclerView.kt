package com.vallevel.platform.widgets

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TkScrollViewRecyclerView(context: Context, attributeSet: AttributeSet) : RecyclerView(context, attributeSet) {
    protected var mScrollChangedListener: TkScrollChangedListener? = null
    /**
     * Starts at Int.MAX_VALUE so the first draw always differs from it and the listener gets the
     * starting offset.
     */
    protected var mLastScroll:Int = Int.MAX_VALUE

    interface TkScrollChangedListener{
        fun onScrollChanged(newScroll: Int)
    }

    fun setOnScrollChangedListener(listener: TkScrollChangedListener){
        mScrollChangedListener = listener
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        println("TkScrollViewRecyclerView : $scrollY")
    }


    /**
     * The offset is checked on each draw, and the listener is called only when the list's vertical
     * scroll offset has changed since the last draw.
     */
    override fun onDraw(c: Canvas) {
        val scroll = computeVerticalScrollOffset()
        if(scroll != mLastScroll) {
            mLastScroll = scroll
            mScrollChangedListener?.onScrollChanged(scroll)
        }

        println("TkScrollViewRecyclerView : $scrollY")
        super.onDraw(c)
    }
}
