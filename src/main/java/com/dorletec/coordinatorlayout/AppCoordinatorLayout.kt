/*
 * Lays out content edge to edge under the system bars and pads around them. Two light-bar
 * attributes are read at construction; on attach, if the context is an Activity, the view sets
 * system UI flags and registers an insets listener. Each inset dispatch runs applyWindowInsets,
 * which adds the top inset to the first child's top padding and the bottom inset to this view's
 * bottom padding, both measured from paddings captured on the first pass, then caches the insets
 * for the height getters; the listener then sets FLAG_LAYOUT_NO_LIMITS on the window.
 */
package com.dorletec.coordinatorlayout

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * CoordinatorLayout wrapper that provides additional functionality:
 * 1. Set the translucent status bar and navigation bar
 * 2. Set the dim status bar and navigation bar(light_status_bar and light_navigation_bar)
 */
class AppCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CoordinatorLayout(context, attrs) {
    companion object {
        private val TAG = AppCoordinatorLayout::class.java.simpleName
    }

    /**
     * Null until the first insets pass; doubles as the first-call marker and the fast-return
     * comparison.
     */
    private var mLastInsets: WindowInsetsCompat? = null
    private var mOriginPaddingTop: Int = 0
    /**
     * Padding captured on the first pass, so each new bottom inset is added to it rather than
     * stacked on earlier insets.
     */
    private var mOriginPaddingBottom: Int = 0
    /**
     * First child's top padding from the first pass; the top inset is added to it.
     */
    private var mFirstChildOriginPaddingTop: Int = 0
    /**
     * False unless the attribute is set; read once in init.
     */
    private var mHasLightStatusBar: Boolean
    private var mHasLightNavigationBar: Boolean

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AppCoordinatorLayout).apply {
            mHasLightStatusBar =
                if (hasValue(R.styleable.AppCoordinatorLayout_windowLightStatusBar)) {
                    getBoolean(R.styleable.AppCoordinatorLayout_windowLightStatusBar, false)
                } else false
            mHasLightNavigationBar =
                if (hasValue(R.styleable.AppCoordinatorLayout_windowLightNavigationBar)) {
                    getBoolean(R.styleable.AppCoordinatorLayout_windowLightNavigationBar, false)
                } else false
            // The TypedArray must be recycled after reading.
            recycle()
        }
    }

    // 0 until window insets have been received
    fun getStatusBarHeight(): Int {
        return mLastInsets?.systemWindowInsetTop ?: 0
    }

    fun getNavigationBarHeight(): Int {
        return mLastInsets?.systemWindowInsetBottom ?: 0;
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a direct Activity context gets the flags and listener; any other context clears the
        // listener.
        if (context is Activity) {
            ViewCompat.setOnApplyWindowInsetsListener(this, mOnApplyWindowInsetsListener)
            // Lets content lay out beneath the status and navigation bars while stable insets stay
            // fixed.
            var visibility = SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // The light navigation bar flag needs API 26 and the light status bar flag API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mHasLightNavigationBar)
                    visibility = visibility or SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mHasLightStatusBar)
                    visibility = visibility or SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            systemUiVisibility = visibility
        } else {
            ViewCompat.setOnApplyWindowInsetsListener(this, null)
        }
    }

    /**
     * Initialised during construction, before onAttachedToWindow can register it.
     */
    private val mOnApplyWindowInsetsListener =
        androidx.core.view.OnApplyWindowInsetsListener { _, insets ->

            applyWindowInsets(insets).also {
                // Runs on every dispatch, including fast returns.
                if (context is Activity) {
                    (context as Activity).window.setFlags(FLAG_LAYOUT_NO_LIMITS, FLAG_LAYOUT_NO_LIMITS)
                }
            }
        }

    private fun applyWindowInsets(insets: WindowInsetsCompat): WindowInsetsCompat {

        // fast return
        if (ObjectsCompat.equals(mLastInsets, insets)) return insets;

        // record padding top and bottom
        if (null == mLastInsets) {
            mOriginPaddingTop = paddingTop;
            mOriginPaddingBottom = paddingBottom;
        }

        printInsets(insets)

        // the first child takes the top inset as extra padding
        val topInset = insets.systemWindowInsetTop
        // A zero top inset or no children leaves the first child's padding as it was. Example:
        // original top 16 and inset 63 give 79.
        if (childCount > 0 && topInset > 0) {
            val child = getChildAt(0)
            if (mLastInsets == null) {
                mFirstChildOriginPaddingTop = child.paddingTop
            }

            val targetPadding = mFirstChildOriginPaddingTop + topInset
            child.setPadding(
                child.paddingLeft,
                targetPadding,
                child.paddingRight,
                child.paddingBottom
            )

            // inspect LayoutParams
            val params = child.layoutParams
            // A height other than wrap or match, such as a fixed 200px, throws after the padding
            // is already set, and mLastInsets stays unchanged.
            if (!(params.height == ViewGroup.LayoutParams.WRAP_CONTENT
                        || params.height == ViewGroup.LayoutParams.MATCH_PARENT)
            ) {
                throw IllegalArgumentException("First child height must is LayoutParams.WRAP_CONTENT or ViewGroup.LayoutParams.MATCH_PARENT")
            }
        }

        // only inspect bottom navigation
        val bottomInset = insets.systemWindowInsetBottom
        // Example: original bottom 8 and inset 48 give 56; a zero inset leaves the earlier
        // padding.
        if (bottomInset > 0) {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                mOriginPaddingBottom + bottomInset
            )
        }
        // Stored last, so the next equal insets fast-return and the height getters read it.
        mLastInsets = insets
        return insets
    }

    private fun printInsets(insets: WindowInsetsCompat) {
        Log.d(
            TAG,
            "left[${insets.systemWindowInsetLeft}], top[${insets.systemWindowInsetTop}], right[${insets.systemWindowInsetRight}]," +
                    " bottom[${insets.systemWindowInsetBottom}]\n" + " stable left[${insets.stableInsetLeft}]," +
                    " stable top[${insets.stableInsetTop}], stable right[${insets.stableInsetRight}]," +
                    " stable bottom[${insets.stableInsetBottom}]"
        )
    }
}
