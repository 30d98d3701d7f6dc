/*
 * Centered dialog that warns about invalid cart products. It shows the message passed in at
 * construction above cancel and confirm buttons. Each button runs its optional callback, then
 * dismisses. onStart turns on outside-touch cancel and sizes the window to the screen width minus
 * 40dp on every show.
 */
package com.vallevel.platform.module.main.shoppingcart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class AlertHasInvalidProductDialog(context: Context, private val message: String) : Dialog(context, R.style.base_dialog_style) {

    var onPositiveCallback : (() -> Unit)? = null

    var onNegativeCallback : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cart_alert_has_invalid_product_dialog)
        findViewById<View>(R.id.btn_negative)?.setOnClickListener{
            onNegativeCallback?.invoke()
            dismiss()
        }
        // Unlike the button lookups, this lookup has no null check, so the layout must contain
        // this view or onCreate throws.
        findViewById<TextView>(com.syvador.platform.R.id.tv_message).text = message
        findViewById<View>(R.id.btn_positive)?.setOnClickListener{
            // As with the negative button, the callback runs first and dismiss follows.
            onPositiveCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Outside touches cancel the dialog without invoking either callback.
        setCanceledOnTouchOutside(true)
        DialogWindowHelper.initWindows(window, Gravity.CENTER, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
