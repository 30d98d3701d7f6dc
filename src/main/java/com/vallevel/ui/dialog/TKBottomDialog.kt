/*
 * Builds a bottom dialog from parameters gathered by a Builder. The Builder fills an AlertParams,
 * and create() constructs the dialog and applies those params to its controller. The dialog then
 * hands content installation to that controller in onCreate, and a further controller step in
 * onStart.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

/**
 * 自定义底部对话框
 *
 * 使用说明
 *
 *  TKBottomDialog.Builder(this)
 *      .setTitle("标题")
 *          .setView(inflate)
 *        .show()
 *
 *
 */

class TKBottomDialog(context: Context) :
    TKBaseDialog(context) {
    /**
     * Created during construction with this dialog's window, so Builder.create() can apply params
     * to it before show() runs onCreate.
     */
    private val bottomDialog: TkBottomDialogController = TkBottomDialogController(
        context, window, this
    )

    override fun onStart() {
        super.onStart()
        bottomDialog.stepDialog()
    }

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is installed from the controller's state, so params applied in create() are
        // already in place by the time the dialog is first shown.
        bottomDialog.installContent()
    }

    class Builder(context: Context) {
        val P = TkBottomDialogController.AlertParams(context)

        fun setTitle(title: CharSequence?): Builder {
            P.titleText = title
            return this
        }

        fun setView(view: View?): Builder {
            // The two setView overloads clear each other's source (id 0 or view null), so the last
            // call decides which content is used.
            P.customViewResId = 0
            P.customView = view
            return this
        }

        fun setView(viewResInt: Int): Builder {
            P.customViewResId = viewResInt
            P.customView = null
            return this
        }

        fun setHeight(height: Int): Builder {
            P.dialogHeight = height
            return this
        }

        fun create(): TKBottomDialog {
            val dialog = TKBottomDialog(
                P.mContext
            )
            // The Builder may reach the private controller because it is a nested class.
            P.apply(dialog.bottomDialog)
            // Tapping outside cancels by default; callers can change this on the returned dialog.
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }

        fun show(): TKBottomDialog {
            val dialog: TKBottomDialog = create()
            dialog.show()
            return dialog
        }
    }
}
