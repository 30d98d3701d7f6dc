/*
 * Adds setter and getter functions on the bottom dialog's params. Each is a one-line pass-through,
 * so calling one behaves exactly like reading or assigning the matching property. As top-level
 * extension functions they are reachable from Java as static methods of TkBottomDialogParamsKt,
 * with the params as the first argument.
 */
package com.vallevel.ui.dialog

import android.content.Context
import android.view.View

/*
 * Java-style accessors of TkBottomDialogController.AlertParams, the names TKBottomDialog.Builder
 * calls; each one reads or writes the matching property.
 */

fun TkBottomDialogController.AlertParams.setTitleText(title: CharSequence?) {
    titleText = title
}

fun TkBottomDialogController.AlertParams.setCustomView(view: View?) {
    customView = view
}

fun TkBottomDialogController.AlertParams.setCustomViewResId(resId: Int) {
    customViewResId = resId
}

fun TkBottomDialogController.AlertParams.setDialogHeight(height: Int) {
    dialogHeight = height
}

fun TkBottomDialogController.AlertParams.getMContext(): Context = mContext
