/*
 * Lets an AppBarLayout be pulled down below its resting position, up to maxDragDownHeight, and on
 * release snaps it either fully open or back to zero. onInterceptTouchEvent starts tracking on a
 * down inside the bar; onTouchEvent then moves the bar by each finger delta through offsetIfNeeded
 * while its top is zero or more, and hands events to the parent behavior once the top goes
 * negative. On up or cancel, expendIfNeeded picks the snap target. mExpend, mVibrated and
 * lastMotionY carry state across events, and maxDragDownHeight must be set before a drag because
 * it also sets the snap threshold.
 */
package com.vallevel.platform.view

import android.content.Context
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

class DraggableAppBarLayoutBehavior @JvmOverloads constructor(context:Context? = null , attrs: AttributeSet? = null)
    : QuickScrollAppBarLayoutBehavior(context, attrs){

    var maxDragDownHeight:Int = 0
        set(value) {
            field = value
            // The threshold is half the drag range, e.g. 400 gives 200.
            triggerExpendHeight = value / 2
        }

    private var triggerExpendHeight:Int = 0
    private var vibrator:Vibrator? = null
    /**
     * True while the bar is snapped open; only expendIfNeeded flips it.
     */
    private var mExpend = false
    /**
     * Keeps vibration to once per gesture; reset on up or cancel.
     */
    private var mVibrated = false
    private var activePointerId:Int = INVALID_POINTER_ID
    private var isBeingDragged:Boolean = false
    private var lastMotionY:Int = -1
    private var touchSlop: Int = -1


    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if(touchSlop < 0){
            val vc = ViewConfiguration.get(parent.context)
            touchSlop = vc.scaledTouchSlop
        }

        var block:Boolean = false
        when(ev.actionMasked){
            MotionEvent.ACTION_DOWN -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
                val x = ev.x.toInt()
                val y = ev.y.toInt()


                // Only a down inside the bar sets a pointer, so moves from gestures started
                // elsewhere find no pointer index and are ignored.
                isBeingDragged = parent.isPointInChildBounds(child, x, y )
                if (isBeingDragged) {
                    lastMotionY = y
                    activePointerId = ev.getPointerId(0)
                }
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                // While the bar sits below rest, the release is claimed for this behavior.
                if(child.top > 0 && isBeingDragged){
                    block = true
                }

            }
        }
        return block || super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        when(ev.actionMasked){
            MotionEvent.ACTION_DOWN->{

            }
            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                if (activePointerIndex == -1) {
                    return false
                }
                val y = ev.getY(activePointerIndex).toInt()
                // Positive dy means the finger moved up; offsetIfNeeded negates it, so lastMotionY
                // 300 and y 340 give dy -40 and move the bar down 40.
                val dy = lastMotionY - y
                lastMotionY = y
                if(child.top >= 0){ // single direction
                    offsetIfNeeded(child, dy)
                }
                // After the offset the bar may have crossed above zero, and from there normal
                // collapse handling applies.
                if(child.top < 0){
                    return super.onTouchEvent(parent, child, ev)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // hand tracking over to another pointer
                val index = if (ev.actionIndex == 0) 1 else 0
                activePointerId = ev.getPointerId(index)
                lastMotionY = (ev.getY(index) + 0.5f).toInt()
            }
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL->{
                isBeingDragged = false
                activePointerId = MotionEvent.INVALID_POINTER_ID
                expendIfNeeded(child)
                mVibrated = false
            }
        }

        if(child.top < 0){
           return super.onTouchEvent(parent, child, ev)
        }
        return true
    }

    private fun offsetIfNeeded(child: AppBarLayout, offset:Int): Int{
        // The bar's top is clamped at maxDragDownHeight: with max 400, top 380 and offset -40, 420
        // exceeds 400, so target becomes 20.
        var target = -offset
        if (child.top - offset > maxDragDownHeight) {
            target = maxDragDownHeight - child.top
        }


        ViewCompat.offsetTopAndBottom(child, target)

        // Crossing the threshold while closed vibrates once, with the Vibrator fetched lazily and
        // cached.
        if(child.top > triggerExpendHeight && !mExpend) {

            val vibrator = vibrator ?: run {
                val v = (child.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                vibrator = v
                v
            }

            if (!mVibrated) {
                vibrator?.vibrate(10)
                mVibrated = true
            }
        }

        if(child.top >= 0){
            val f = child.top.toFloat()/triggerExpendHeight
            // Alpha falls from 1 to 0.9 over the first tenth of the threshold and stays there;
            // threshold 200 and top 10 give 0.95.
            child.alpha = (1-if(f > 0.1) 0.1f else f).toFloat()
        }

        return target
    }


    private fun expendIfNeeded(child:AppBarLayout):Boolean{
        if(child.top <= 0) return false
        // Distance is measured from the current end: from 0 when closed, from maxDragDownHeight
        // when open; exceeding half the range toggles the state.
        var top:Int = if(mExpend) maxDragDownHeight - child.top else child.top
        if(top> triggerExpendHeight){
            mExpend = !mExpend
        }

        if(mExpend){
            // With max 400, top 250 closed: 250 > 200 opens it, and offset 250-400 = -150 moves
            // the top to 400.
            offsetIfNeeded(child, child.top - maxDragDownHeight)
        }else{
            // Passing the top as the offset moves the bar back to 0.
            offsetIfNeeded(child, child.top)
        }
        return true
    }




    companion object{
        private const val INVALID_POINTER_ID = -1
    }
}
