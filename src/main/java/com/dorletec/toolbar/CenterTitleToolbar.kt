/*
 * Shows a Toolbar title in its own centered, single-line TextView instead of the Toolbar's
 * built-in title. setTitle creates that view on the first non-empty title. It styles the view from
 * the Toolbar's private title appearance and color, which it reads through ToolbarFieldInfoCache.
 * The appearance and color setters pass their values to the superclass, which keeps them for a
 * view created later. They also restyle the view once it exists.
 */
package com.dorletec.toolbar

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import com.dorletec.toolbar.utils.ToolbarFieldInfoCache
import java.lang.reflect.Field

/**
 * Desc:Toolbar标题居中显示
 */
class CenterTitleToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Toolbar(context, attrs) {

    /**
     * Null until setTitle receives a non-empty title; after that the same view is reused for every
     * title.
     */
    private var mTitleTextView: TextView? = null

    companion object {
        private val TAG = CenterTitleToolbar::class.java.simpleName
    }


    override fun setTitle(title: CharSequence?) {
        // super.setTitle is not called, so the Toolbar's own title view is never filled; an empty
        // or null first title creates nothing.
        var titleTextView = mTitleTextView
        if (!TextUtils.isEmpty(title)) {
            if (titleTextView == null) {
                val context = context
                titleTextView = AppCompatTextView(context)
                titleTextView.setSingleLine()
                titleTextView.ellipsize = TextUtils.TruncateAt.END
                val titleTextAppearance = getTitleTextAppearance()
                if (titleTextAppearance != 0) {
                    titleTextView.setTextAppearance(context, titleTextAppearance)
                }
                // Color is applied after the appearance so an explicit title color wins over the
                // appearance's text color.
                val titleTextColor = titleTextColor
                if (titleTextColor != null) {
                    titleTextView.setTextColor(titleTextColor)
                }
                val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.CENTER
                addView(titleTextView, layoutParams)
                mTitleTextView = titleTextView
            }
        }
        // Once the view exists, an empty or null title still reaches it and clears the text.
        titleTextView?.text = title
    }


    /**
     * Reads Toolbar's private mTitleTextAppearance and returns 0, meaning no appearance, when the
     * field cannot be found or holds no Int.
     */
    private fun getTitleTextAppearance(): Int {
        val field: Field? = ToolbarFieldInfoCache.sInstance.getField("mTitleTextAppearance",
            Toolbar::class.java)
        val value: Any? = field?.get(this)
        return if (value is Int) {
            value
        } else 0
    }

    /**
     * Same reflective read for mTitleTextColor, giving null when unavailable so the view keeps its
     * default color.
     */
    private val titleTextColor: ColorStateList?
        get() {
            val field: Field? = ToolbarFieldInfoCache.sInstance.getField("mTitleTextColor",
                Toolbar::class.java)
            val value: Any? = field?.get(this)
            return if (value is ColorStateList) {
                value
            } else null
        }

    override fun setTitleTextAppearance(context: Context, resId: Int) {
        // The superclass stores the resource, which getTitleTextAppearance later reads for a newly
        // created view.
        super.setTitleTextAppearance(context, resId)
        mTitleTextView?.setTextAppearance(context, resId)
    }

    override fun setTitleTextColor(color: ColorStateList) {
        super.setTitleTextColor(color)
        mTitleTextView?.setTextColor(color)
    }


    private fun applyWindowInsets(insets: WindowInsetsCompat) {
        setPadding(0, insets.systemWindowInsetTop, 0, 0)
        /*
          设置沉浸式
         */
        val context = context
        if (context is Activity) {
            context.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }


}
