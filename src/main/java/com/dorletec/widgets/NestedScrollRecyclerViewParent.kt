/*
 * A RecyclerView that acts as a vertical nested-scrolling parent for scrolling views inside its
 * items, sharing each drag and fling with the inner target. During a drag, onNestedPreScroll lets
 * this list scroll forward first, and onNestedScroll takes the backward distance the target left
 * unused. onStopNestedScroll keeps a weak reference to the target, which onStartNestedScroll
 * clears. Touch handling checks that reference: while the stored target can still scroll with
 * direction -1, this list neither intercepts nor handles touches. Unconsumed backward flings run
 * on an OverScroller that nestedFlinger drives frame by frame until stopOverScroll ends the loop.
 */
package com.dorletec.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.view.NestedScrollingParent3
import androidx.core.view.NestedScrollingParentHelper
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference

open class NestedScrollRecyclerViewParent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), NestedScrollingParent3 {

    companion object {
        private val TAG = formatMethod(NestedScrollRecyclerViewParent::class.java.simpleName)

        @Suppress("SameParameterValue")
        private fun formatMethod(method: String) = String.format("%30s", method)

        @Suppress("UNUSED_PARAMETER")
        private fun log(msg: String) {
        }
    }

    private val parentHelper = NestedScrollingParentHelper(this)
    private val overScroller = OverScroller(context)
    /**
     * Turns the OverScroller's absolute positions into per-frame deltas: each run scrolls this
     * list by the change since the previous frame and reposts itself until the scroller finishes.
     */
    private val nestedFlinger = object : Runnable {
        private var lastFlingX = 0
        private var lastFlingY = 0

        override fun run() {
            // A finished scroller ends the loop, and resetting here measures the next fling's
            // first delta from 0, the origin onNestedFling starts it at.
            if (overScroller.isFinished) {
                lastFlingX = 0
                lastFlingY = 0
                stopOverScroll()
                return
            }

            if (overScroller.computeScrollOffset()) {
                val currX = overScroller.currX
                val currY = overScroller.currY
                // Deltas since the last frame, e.g. currY -120 after lastFlingY -50 gives dy -70,
                // so the list scrolls 70 px toward its top.
                val dx = currX - lastFlingX
                val dy = currY - lastFlingY
                log("Start nested scroll(dx: $dx, dy: $dy)")
                lastFlingX = currX
                lastFlingY = currY

                // The list moves only while the stored target cannot scroll further with direction
                // -1; once this list itself can no longer scroll toward its top, the scroller is
                // aborted so the next run stops.
                if (!getCanNestedTargetScrollDown()) {
                    if (canScrollVertically(-1)) {
                        scrollBy(dx, dy)
                    } else {
                        stopOverScroll()
                    }
                }
            }

            // Reposted even after an abort; the next frame then sees a finished scroller and exits
            // through stopOverScroll.
            internalPostOnAnimation()
        }

        fun resetLastFling() {
            lastFlingX = 0
            lastFlingY = 0
        }

        private fun internalPostOnAnimation() {
            // Removing first leaves at most one pending copy of this runnable on the animation
            // queue.
            removeCallbacks(this)
            ViewCompat.postOnAnimation(this@NestedScrollRecyclerViewParent, this)
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray
    ) {
        // 目前我们只考虑dy, 当dyUnconsumed < 0 时，分发给parent去scroll.
        if (dyUnconsumed < 0) {
            // Backward distance the target could not use scrolls this list instead and is reported
            // as consumed, e.g. dyUnconsumed -40 scrolls by (0, -40) and adds -40 to consumed[1].
            scrollBy(0, dyUnconsumed)
            consumed[1] += dyUnconsumed

            // Clears any earlier disallow request up the target's parent chain, so this list can
            // intercept the rest of the gesture.
            @Suppress("DEPRECATION")
            target.parent?.requestDisallowInterceptTouchEvent(false)
        }

        log(
            formatMethod("onNestedScroll") +
                    "(target: ${target::class.java.simpleName}, dxConsumed: $dxConsumed, dyConsumed: " +
                    "$dyConsumed, dxUnconsumed: $dxUnconsumed, dyUnconsumed: $dyUnconsumed, type: $type, " +
                    "consumed:[${consumed[0]}, ${consumed[1]}])"
        )
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Only the vertical bit of axes matters, so a purely horizontal scroll is refused.
        val result = axes and ViewCompat.SCROLL_AXIS_VERTICAL != 0

        log(
            formatMethod("onStartNestedScroll") +
                    "(child: ${child::class.java.simpleName}, target: ${target::class.java.simpleName}, axes: $axes, type: $type), " +
                    "result[${result}]"
        )

        // 每一轮滚动事件开始时清空来之上一轮的目标view。
        lastNestedScrollTarget = null
        return result
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        log(
            formatMethod("onNestedScrollAccepted") +
                    "(child: ${child::class.java.simpleName}, target: ${target::class.java.simpleName}, axes: $axes, type: $type)"
        )
        parentHelper.onNestedScrollAccepted(child, target, axes, type)
        // Opens this list's own vertical nested scroll with its ancestors, so dispatchNestedFling
        // in onNestedFling can reach them.
        startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, type)
    }

    /**
     * Held weakly so an item view is not kept alive. It is null between onStartNestedScroll and
     * the next onStopNestedScroll, so the touch checks treat that time as the target being unable
     * to scroll.
     */
    private var lastNestedScrollTarget: WeakReference<View>? = null
    override fun onStopNestedScroll(target: View, type: Int) {
        log(formatMethod("onStopNestedScroll") + "(target: ${target::class.java.simpleName}, type: $type)")

        // store the last target.
        lastNestedScrollTarget = WeakReference(target)

        parentHelper.onStopNestedScroll(target, type)
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int
    ) {
        onNestedScroll(
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            type,
            IntArray(2)
        )
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        if (dy >= 0 && dy > 0 && canScrollVertically(1)) {
            // 向下滚动且父view还能向下滚动时，先由父view滚动并消耗这段距离。
            scrollBy(0, dy)
            // The whole step goes to this list, e.g. dy 30 scrolls it 30 px and leaves the target
            // nothing; dx is never consumed.
            consumed[1] = dy
        }

        log(
            formatMethod("onNestedPreScroll") +
                    "(target: ${target::class.java.simpleName}, dx: $dx, dy: $dy, " +
                    "consumed: [${consumed[0]}, ${consumed[1]}], type: $type)"
        )
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        return onStartNestedScroll(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScrollAccepted(child: View, target: View, nestedScrollAxes: Int) {
        onNestedScrollAccepted(child, target, nestedScrollAxes, ViewCompat.TYPE_TOUCH)
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        onNestedScroll(
            target,
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            ViewCompat.TYPE_TOUCH
        )
    }

    /**
     * 在父view当move动作分发给同级别的子view之前询问父view是否要消耗这次move动作。
     * 消耗了多少距离就需要减去多少距离。
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        onNestedPreScroll(target, dx, dy, consumed, ViewCompat.TYPE_TOUCH)
    }

    override fun onNestedFling(
        target: View,
        velocityX: Float,
        velocityY: Float,
        consumed: Boolean
    ): Boolean {
        // fling未被上层消耗且velocityY < 0时，由父view用OverScroller自己处理。
        val result = dispatchNestedFling(0f, velocityY, true)
        // Ancestors get the vertical velocity first, and only an unconsumed backward fling is run
        // here.
        if (!result && velocityY < 0) {
            overScroller.abortAnimation()
            removeCallbacks(nestedFlinger)
            nestedFlinger.resetLastFling()
            // Any running fling is cancelled and the delta origin reset before starting from (0,
            // 0) with unbounded limits, so the end is decided in nestedFlinger by
            // canScrollVertically(-1).
            overScroller.fling(
                0,
                0,
                velocityX.toInt(),
                velocityY.toInt(),
                Int.MIN_VALUE,
                Int.MAX_VALUE,
                Int.MIN_VALUE,
                Int.MAX_VALUE
            )
            postOnAnimation(nestedFlinger)
        }
        log(
            formatMethod("onNestedFling") +
                    "(target: ${target::class.java.simpleName}, velocityX: $velocityX, " +
                    "velocityY: $velocityY, consumed: $consumed), result[${result}]"
        )

        return true // 总是报告fling已被消耗。
    }

    /**
     * 父类在子类fling之前询问父类是否处理。
     */
    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        log(
            formatMethod("onNestedPreFling")
                    +
                    "(target: ${target::class.java.simpleName}, velocityX: $velocityX, " +
                    "velocityY: $velocityY)"
        )
        // Never pre-consumes a fling, so the target always gets to fling first.
        return false
    }

    /**
     * Return the current axes of nested scrolling for this NestedScrollingParent.
     *
     * <p>A NestedScrollingParent returning something other than {@link ViewCompat#SCROLL_AXIS_NONE}
     * from this method guarantees that it will properly implement the rest of the
     * NestedScrollingParent API.</p>
     *
     * @return flags from ViewCompat.SCROLL_AXIS_* indicating the current axes of nested scrolling
     * @see .onStartNestedScroll
     */
    override fun getNestedScrollAxes(): Int {
        return parentHelper.nestedScrollAxes
    }

    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        when (e?.action) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch cancels any fling still moving this list.
                stopOverScroll()
            }
        }

        // 如果子view可以向下滚动，那么它要优先于父view处理。
        if (getCanNestedTargetScrollDown()) {
            // Leaves the gesture to the stored target while it can still scroll with direction -1.
            return false
        }

        return super.onInterceptTouchEvent(e)
    }

    /**
     * 如果子view可以向下滚动，那么它要优先于父view处理。
     */
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (getCanNestedTargetScrollDown()) {
            return false
        }
        return super.onTouchEvent(e)
    }

    private fun stopOverScroll() {
        // Cancels the frame loop and the scroller, then ends this list's own nested scroll opened
        // in onNestedScrollAccepted.
        removeCallbacks(nestedFlinger)
        overScroller.abortAnimation()
        stopNestedScroll()
    }

    private fun getCanNestedTargetScrollDown(): Boolean {
        // False when no target is stored or it has been garbage collected.
        return lastNestedScrollTarget?.get()?.canScrollVertically(-1) == true
    }

}
