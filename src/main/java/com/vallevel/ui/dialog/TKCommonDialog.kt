/*
 * Shows a centred common dialog built from a title, icon, message, positive and negative buttons
 * with listeners, a cancel icon and an optional custom view. The Builder collects these into an
 * AlertParamsController. create() constructs the dialog, whose init block builds a
 * TKCommonDialogController over its window, then applies the collected params to that controller.
 * initView asks the controller to install its content, and onStart restyles the window each time
 * it runs. The instance setters change the controller directly, bypassing the Builder.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.vallevel.ui.R

/**
 * 自定义通用对话框，可以自定义view和通用的布局
 * 包含了：标题&icon&正标题&反标题 +底部icon+content
 * 使用方法
 *    TKCommonDialog.Builder(this)
 *                             .setTitle("标题")
 *                             .setCustomView(inflate)
 *                             .show()
 */
class TKCommonDialog(context: Context) : TKBaseDialog(
    context, R.style.BaseTkDialogTheme
) {
    /**
     * Assigned in the init block with this dialog's window; Builder.create() applies parameters to
     * it before returning the dialog.
     */
    var mDialog: TKCommonDialogController

    override fun initView() {
        // Views are built from whatever the controller holds at this point, so parameters must
        // already be applied.
        mDialog.installContent()
    }

    override fun onStart() {
        super.onStart()
        // The attributes are null when there is no window, so each change below is null-safe and
        // skipped in that case.
        val lp = window?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.alpha = 1.0f // 透明度
        lp?.dimAmount = 0.5f // 黑暗度
        // The window fills the screen width and takes its height from the content; changes to lp
        // take effect only once it is written back to window.attributes below.
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        window?.setWindowAnimations(android.R.style.Animation_Toast); //设置窗口弹出动画
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //设置对话框背景为透明
        window?.attributes = lp
        // FLAG_DIM_BEHIND makes the 0.5 dimAmount apply, darkening what lies behind the dialog by
        // half.
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * 绑定自定义对话框的View
     */
    fun setCustomView(mView: View) {
        // Forwards straight to the controller, so it can be called on a dialog created without the
        // Builder.
        mDialog.setCustomView(mView)
    }

    /**
     * 绑定自定义对话框的布局文件
     */
    fun setCustomView(layoutResId: Int) {
        mDialog.setCustomView(layoutResId)
    }


    /**
     * 设置标题
     */
    fun setCommonTitle(title: CharSequence) {
        mDialog.setTitle(title)
    }

    /**
     * 设置图标
     */
    fun setCommonTitleIcon(icon: Int) {
        mDialog.setTitleIcon(icon)
    }

    /* 创建一个builder */
    class Builder(context: Context) {
        private val alertParamsController: TKCommonDialogController.AlertParamsController

        /**
         * 设置负侧监听器
         */
        fun setOnNegativeListener(confirmListener: TKDialogInterface.OnClickListener):Builder{
            // This only stores the listener; the button text comes from setNegativeText or
            // setNegativeButton.
            alertParamsController.setNegativeListener(confirmListener)
            return this
        }

        /**
         * 设置正侧监听器
         */
        fun setOnPositiveListener(cancelListener: TKDialogInterface.OnClickListener):Builder{
            alertParamsController.setPositiveListener(cancelListener)
            return this
        }

        /**
         * 设置标题
         */
        fun setTitle(title: CharSequence): Builder {
            alertParamsController.setTitle(title)
            return this
        }

        /**
         * 设置icon
         */
        fun setTitleIcon(icon: Int): Builder {
            alertParamsController.setIcon(icon)
            return this
        }

        /**
         * 设置显示内容
         */
        fun setContent(content: CharSequence): Builder {
            alertParamsController.setMessage(content)
            return this
        }

        /**
         * 设置PositiveText
         */
        fun setPositiveText(btConfirmText: CharSequence): Builder {
            alertParamsController.setBtnPositiveText(btConfirmText)
            return this
        }

        /**
         * 设置NegativeText
         */
        fun setNegativeText(tvCancelText: CharSequence): Builder {
            alertParamsController.setBtnNegativeText(tvCancelText)
            return this
        }


        /**
         * 设置对话框的Negative按钮及点击事件
         *
         * @param cancelText 按钮显示的文本
         */
        fun setNegativeButton(
            cancelText: CharSequence,
            confirmListener: TKDialogInterface.OnClickListener
        ): Builder {
            // Equivalent to calling setNegativeText and then setOnNegativeListener.
            alertParamsController.setBtnNegativeText(cancelText)
            alertParamsController.setNegativeListener(confirmListener)
            return this
        }

        /**
         * 设置对话框的PositiveText按钮及点击事件
         *
         * @param positiveText 按钮显示的文本
         */
        fun setPositionButton(
            positiveText: CharSequence,
            listener: TKDialogInterface.OnClickListener
        ): Builder {
            // Equivalent to calling setPositiveText and then setOnPositiveListener.
            alertParamsController.setBtnPositiveText(positiveText)
            alertParamsController.setPositiveListener(listener)
            return this
        }



        fun setCancelIconVisibility(cancelVisibility: Boolean): Builder {
            // Stored with the other params and applied only in create().
            alertParamsController.setCancelVisibility(cancelVisibility)
            return this
        }

        /* 设置自定义的view */
        fun setCustomView(mView: View): Builder {
            // A custom view and a layout resource exclude each other; each overload clears the
            // other, so the last call wins.
            alertParamsController.setMView(mView)
            alertParamsController.setMViewLayoutResId(0)
            return this
        }

        /* 设置自定义的view的layout文件 */
        fun setCustomView(layoutResId: Int): Builder {
            alertParamsController.setMView(null)
            alertParamsController.setMViewLayoutResId(layoutResId)
            return this
        }

        /**
         * 创建对话框
         */
        fun create(): TKCommonDialog {
            // Each call constructs a new dialog and applies the same params, so one Builder can
            // create several dialogs.
            val mDialog = TKCommonDialog(
                alertParamsController.getMContext()
            )
            //将参数应用到对话框
            alertParamsController.applyDialog(mDialog.mDialog)
            // Outside taps cancel by default; set it on the returned dialog to change this.
            mDialog.setCanceledOnTouchOutside(true)
            return mDialog
        }

        fun show(): TKCommonDialog {
            val dialog: TKCommonDialog = create()
            dialog.show()
            return dialog
        }

        init {
            // One params holder per Builder collects every setter call until create().
            alertParamsController = TKCommonDialogController.AlertParamsController(context)
        }
    }

    init {
        // The window passed here is the one the dialog just created, which the controller uses to
        // install content.
        mDialog = TKCommonDialogController(
            context, window, this
        )
    }
}
