/*
 * Closes its dialog, then finishes the activity it belongs to: the dialog's owner activity if set,
 * else one found from the dialog's context.
 */
package com.vallevel.platform.module.confirmorder

import android.app.Activity
import androidx.appcompat.app.AppCompatDialog
import com.dorletec.util.android.ContextHelper
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * Confirm button of the "配送方式数据存在异常，请返回重试" alert: closes the alert and leaves the
 * confirm-order page, so the user goes back and starts again.
 */
class ErrorLogisticsConfirmListener : TKDialogInterface.OnClickListener {
    override fun onClick(dialog: AppCompatDialog, which: Int) {
        dialog.dismiss()
        val activity: Activity? = dialog.ownerActivity ?: ContextHelper(dialog.context).findFragmentActivityContext()
        // When neither lookup yields an activity, only the dialog closes.
        activity?.finish()
    }
}
