/*
 * Declares the callback through which the express-company dialog reports the chosen
 * ExpressCompanyBean together with that dialog.
 */
package com.vallevel.platform.widgets.dialog

import android.app.Dialog

import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean

object DialogHelper {
    interface OnConfirmOrderExpressClickListener {
        fun onExprexxClick(dialog: Dialog, expressCompanyBean: ExpressCompanyBean)
    }
}
