/*
 * Turns RecyclerView scroll callbacks into pager-style events, using the SnapHelper installed as
 * the view's fling listener. onScrolled takes the snapped view's position as the current page and
 * reports any change through onPageSelected. It then reports the offset from that view's snap
 * distance through onPageScrolled. When scrolling goes idle, the current page is reported with
 * zero offset.
 */
package com.vallevel.ui.widgets.recyclerpage

/**
 * 轮播图操作指引
 */
abstract class SnapPageScrollListener: androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

    protected var snapHelper: androidx.recyclerview.widget.SnapHelper? = null

    var currentPosition: Int = -1

    override fun onScrolled(recyclerView: androidx.recyclerview.widget.RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager
        //attach 的第一次调用不能得到SnapHelper
        if(snapHelper == null) {
            val flinglistener = recyclerView.getOnFlingListener()
            if (flinglistener is androidx.recyclerview.widget.SnapHelper) {
                snapHelper = flinglistener
            }
        }
        var position = -1
        var view: android.view.View? = null
        if (layoutManager != null && snapHelper != null) {
            view = snapHelper!!.findSnapView(layoutManager)
            position = if (view != null) layoutManager!!.getPosition(view) else -1
        }
        if(position == -1) return
        if(currentPosition != position) {
            currentPosition = position
            onPageSelected(position)
        }
        // This is the distance from the snapped view to its snap point along the scroll axis.
        // Dividing it by the view's size gives the fraction, so -150 px on a 600 px page gives f =
        // -0.25.
        val edgePoint = snapHelper!!.calculateDistanceToFinalSnap(layoutManager!!, view!!)
         var offsetY = 0
         var f = 0.0f
         if (edgePoint != null) {
             if (layoutManager.canScrollHorizontally()) {
                 offsetY = edgePoint[0]
                 f = edgePoint[0].toFloat() / view.width
             } else {
                 offsetY = edgePoint[1]
                 f = edgePoint[1].toFloat() / view.height
             }
         }
         var offset: Float
         var offsetPixel: Int
        // Offsets are reported as absolute values. A zero or negative distance uses the snapped
        // page. A positive one switches to the previous position and its view's distance, which is
        // 0 if that view is not laid out.
        if (f <= 0) {
            offset = Math.abs(f)
            offsetPixel = Math.abs(offsetY)
        } else {
            // 吸附点在前方时改用上一页计算偏移
            position --
            val lastView = layoutManager.findViewByPosition(position)
            var lastedgePoint: IntArray? = IntArray(2)
            if(lastView != null) {
                lastedgePoint = snapHelper!!.calculateDistanceToFinalSnap(layoutManager!!, lastView!!)
            }
            var pixel = 0
            var scrollX = 0.0f
            if(lastedgePoint != null) {
                if (layoutManager.canScrollHorizontally()) {
                    scrollX = lastedgePoint[0].toFloat() / view.width
                    pixel = lastedgePoint[0]
                } else {
                    scrollX = lastedgePoint[1].toFloat() / view.height
                    pixel = lastedgePoint[1]
                }
            }
            offset = Math.abs(scrollX)
            offsetPixel = Math.abs(pixel)
        }
        onPageScrolled(position, offset, offsetPixel)
    }

    override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val position = currentPosition
        if(position == -1) return
        if(newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
            onPageScrolled(position, 0.0f, 0)
        }
    }
    fun onPageSelected(position: Int) {
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
}
