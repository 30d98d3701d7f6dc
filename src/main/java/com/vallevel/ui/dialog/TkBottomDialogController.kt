/*
 * Builds a dialog anchored to the bottom of the screen. It fills a fixed layout with a title and a
 * custom content view, makes the close button dismiss the dialog, and sets the window to bottom
 * gravity, full width, a dimmed backdrop and an animation. Settings are collected in AlertParams
 * and copied in by apply. The title and content must be set before installContent, because
 * setupView reads them only once while building the views.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.vallevel.ui.R

class TkBottomDialogController(
    context: Context?,
    private var mWindow: Window?,
    private var mAppCompatDialog: AppCompatDialog?
) {

    private var titleTextView: TextView? = null // 顶部 文字 TextView
    private var titleText: CharSequence? = null // 顶部 文字
    private var mCustomView: View? = null
    private var mCustomViewResId: Int = 0
    private var mContext = context
    private var mCustomParentView: ViewGroup? = null
    /**
     * -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT, so by default the window is only as
     * tall as its content.
     */
    private var mDialogHeight: Int = -2

    fun installContent() {
        // The layout must be set before setupView, because its id lookups go through the window
        // and find nothing until this content exists.
        mAppCompatDialog?.setContentView(R.layout.tkui_dialog_custom_bottom_layout)
        setupView()
    }

    fun setupView() {
        val parentPanel = mWindow?.findViewById<ViewGroup>(R.id.parentPanel)

        // The as? cast gives null when btn_close is not an ImageButton, and then no dismiss
        // listener is attached.
        val closeButton = parentPanel?.findViewById<View>(R.id.btn_close) as? ImageButton
        closeButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mAppCompatDialog?.dismiss()
            }
        })

        setupTopView(parentPanel)
        setCustomView(parentPanel)

    }

    /**
     * An explicit view takes precedence over a layout id. Inflating with the container as parent
     * but without attaching gives the view matching layout params. With neither a view nor an id,
     * the container is hidden.
     */
    private fun setCustomView(parentPanel: ViewGroup?) {
        mCustomParentView = parentPanel?.findViewById(R.id.custom_parent)
        //用户自定义View
        var customView: View? = mCustomView
        if (customView == null) {
            if (mCustomViewResId != 0) {
                val inflater = LayoutInflater.from(mContext)
                customView = inflater.inflate(
                    mCustomViewResId,
                    mCustomParentView, false
                )
            }
        }
        if (customView != null) {
            // Clearing first means a second setup replaces the content instead of adding a copy.
            mCustomParentView?.removeAllViews()
            mCustomParentView?.addView(
                customView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            mCustomParentView?.visibility = View.GONE
        }
    }


    private fun setupTopView(parentPanel: ViewGroup?) {
        // A null panel or a layout without tv_bottom_title throws here instead of being skipped.
        titleTextView = parentPanel?.findViewById<TextView>(R.id.tv_bottom_title)
                ?: throw NullPointerException("null cannot be cast to non-null type android.widget.TextView")
        // When no title was set, the layout's own text is left as it is.
        if (titleText != null && titleTextView != null) {
            titleTextView?.text = titleText
        }
    }


    /**
     * The edits to the attributes object take effect when it is assigned back to the window near
     * the end of this method.
     */
    fun stepDialog() {
        val params = mWindow?.attributes
        if (null != params) {
            params.gravity = Gravity.BOTTOM
        }
        params?.alpha = 1.0f
        params?.dimAmount = 0.5f
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = mDialogHeight

        val windowManager = mContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        mWindow?.setWindowAnimations(R.style.TKAnimBottom) //Animation
        // Color 0 is fully transparent, so the window adds no default dialog background behind the
        // layout.
        mWindow?.setBackgroundDrawable(ColorDrawable(0))
        mWindow?.attributes = params
        // Without this flag the 0.5 dimAmount would not darken the screen behind the dialog.
        mWindow?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    fun setTitle(title: CharSequence?) {
        titleText = title
    }

    /**
     * The two setView overloads each clear the other's value, so the last call decides what is
     * shown.
     */
    fun setView(view: View?) {
        mCustomView = view
        mCustomViewResId = 0
    }

    fun setView(layoutResId: Int) {
        mCustomView = null
        mCustomViewResId = layoutResId
    }

    fun setDialogHeight(mDialogHeight: Int) {
        this.mDialogHeight = mDialogHeight
    }


    class AlertParams(context: Context) {
        var mInflater: LayoutInflater? = null
        var mContext = context

        var titleText: CharSequence? = null // 顶部 文字
        var customView: View? = null
        var customViewResId: Int = 0
        var dialogHeight: Int = -2

        init {
            mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

        }

        /**
         * The title and view are forwarded only when set, so the controller keeps its defaults
         * otherwise. The height is always forwarded.
         */
        fun apply(controller: TkBottomDialogController) {
            titleText?.let {
                controller.setTitle(titleText)
            }
            //customView
            customView?.let {
                controller.setView(customView!!)
            } ?: run {
                // A layout id is used only when no view was given and the id is non-zero.
                if (customViewResId != 0) {
                    controller.setView(customViewResId)
                }
            }
            controller.setDialogHeight(dialogHeight)
        }

    }

}
