/*
 * Keeps a view stacked directly above an AppBarLayout so that pulling the bar down reveals it.
 * onLayoutChild places the view's bottom at the bar's top and sets the bar's
 * DraggableAppBarLayoutBehavior drag limit to the view's height. Afterwards onDependentViewChanged
 * moves the view by how far the bar moved since the last call, kept in lastTop, and on API 23 and
 * up darkens the bar's foreground as it is pulled down.
 */
package com.vallevel.platform.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout

class FootMarkViewBehavior @JvmOverloads constructor(context: Context? = null, attributeSet: AttributeSet? = null) : CoordinatorLayout.Behavior<View>(context, attributeSet){

    private var lastTop:Int = 0

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return dependency is AppBarLayout

    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        offsetChildAsNeeded(child,dependency)
        if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT){
            // Foreground alpha is 0.4 per pixel of pull, capped at 153; top 200 gives 80, and the
            // cap is reached at about 383.
            val alpha = if (dependency.top >= 0) (dependency.top.toFloat() * 0.4f).toInt() else 0
            with(dependency.foreground){
                this?.alpha = if(alpha > 153) 153 else alpha
            }

            findBottomOverLayView(parent)?.alpha = alpha.toFloat() / 255f
        }
        return false
    }


    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        val dependencies = parent.getDependencies(child)
        // Without an AppBarLayout dependency this returns false, so CoordinatorLayout lays the
        // view out itself.
        val appbar = findFirstDependency(dependencies)
        if(appbar != null){
            val h = child.measuredHeight
            val w = child.measuredWidth
            child.layout(0,appbar.top - h,w,appbar.top)
            (appbar.layoutParams as CoordinatorLayout.LayoutParams).behavior.let {
                if(it is DraggableAppBarLayoutBehavior){
                    // The bar can be dragged exactly far enough to show the whole view.
                    it.maxDragDownHeight = child.measuredHeight
                }
            }
            if(Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
                appbar.foreground?.alpha = 0x00
            }
            return true
        }
        return false
    }

    private fun offsetChildAsNeeded(child: View, dependency: View){
        var dy = 0

        // At rest the view is put back with its bottom at 0; otherwise it follows the bar's delta,
        // e.g. lastTop 100 and top 150 give 50.
        dy = if(dependency.top == 0) - child.bottom else dependency.top - lastTop

        // A downward move is clamped so the view's top stops at 0: top -20 with dy 50 becomes dy
        // 20.
        if(dy > 0 && child.top + dy>0){
            dy = -child.top
        }
        if(dy != 0){
            ViewCompat.offsetTopAndBottom(child, dy)
        }
        lastTop = dependency.top
    }

    private fun findFirstDependency(views: List<View>): AppBarLayout?{
        var size = views.size
        for(i in 0 until size){
            var v = views[i]
            if(v is AppBarLayout){
                return v
            }
        }
        return null
    }


    private fun findBottomOverLayView(child: View): View?{
        return null

    }



    companion object{
        private val TAG = FootMarkViewBehavior::class.java.simpleName
    }
}
