/*
 * Centered variant of the invalid-product alert that takes no message and sets no text itself, so
 * all wording comes from its layout. Cancel and confirm run their optional callbacks, then
 * dismiss. onStart applies outside-touch cancel and a width of the screen width minus 40dp.
 */
package com.vallevel.platform.module.main.shoppingcart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class AlertHasInvalidProductDialog02(context: Context) : Dialog(context, R.style.base_dialog_style) {

    var onPositiveCallback : (() -> Unit)? = null

    var onNegativeCallback : (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cart_alert_has_invalid_product_dialog02)
        // A null callback just closes the dialog, and a set callback always runs before dismiss.
        findViewById<View>(R.id.btn_negative)?.setOnClickListener{
            onNegativeCallback?.invoke()
            dismiss()
        }
        findViewById<View>(R.id.btn_positive)?.setOnClickListener{
            onPositiveCallback?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        // This runs again on each show, so the width follows the screen width at that moment.
        DialogWindowHelper.initWindows(window, Gravity.CENTER, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
