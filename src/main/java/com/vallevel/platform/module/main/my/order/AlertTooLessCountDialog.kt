/*
 * Shows a centred dialog with a supplied message and one button. The layout and click handling are
 * set up in onCreate, while the window size and outside-touch cancelling are applied in onStart.
 * Tapping the button calls the optional callback and then dismisses the dialog.
 */
package com.vallevel.platform.module.main.my.order

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class AlertTooLessCountDialog(context: Context, private val message: String) : Dialog(context, R.style.base_dialog_style) {

    /**
     * If this is null, the button only dismisses the dialog. Cancelling by touching outside never
     * calls it.
     */
    var callback: OnConfirmCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.order_lesss_count_dialog)
        findViewById<Button>(R.id.btn_view_product).setOnClickListener {
            callback?.onConfirm()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_message).let {
            it.text = message
        }

    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        // The width is the screen width minus 40dp. For example, a 1080 px screen at density 3
        // gives 1080 − 120 = 960 px, and the height wraps the content.
        DialogWindowHelper.initWindows(this.window, Gravity.CENTER, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    interface OnConfirmCallback {
        fun onConfirm()
    }

}
