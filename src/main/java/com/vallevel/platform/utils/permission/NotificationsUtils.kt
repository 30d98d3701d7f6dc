/*
 * Reports whether the app may post notifications. When it may not, it shows a titleless dialog
 * with the given message, whose button passes the context to RomUtils.getAppDetailSettingIntent.
 * The check result is returned right away, without waiting on the dialog.
 */
package com.vallevel.platform.utils.permission

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.vallevel.platform.R

object NotificationsUtils {
    /**
     * 检查消息通知是否可用
     */
    fun isNotificationEnabled(context: Context, message: String): Boolean {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        val isOpened = notificationManagerCompat.areNotificationsEnabled()
        if (!isOpened) {
            val view = View.inflate(context, R.layout.tk_dialog_notification_msg_layout, null)
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setView(view)
            val dialog = dialogBuilder.create()
            view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dialog.dismiss() }
            val tvTips = view.findViewById<TextView>(R.id.tvDialogContent)
            tvTips.text = message
            // This button does not dismiss the dialog; the close icon carries the only dismiss
            // listener set here, and touches outside the dialog are disabled below.
            view.findViewById<View>(R.id.btn_negative).setOnClickListener { RomUtils.getAppDetailSettingIntent(context) }
            // The transparent window background means only the inflated layout's own background
            // shows.
            dialog.window?.setBackgroundDrawable(ColorDrawable(0))
            dialog.setCanceledOnTouchOutside(false)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.show()
        }
        return isOpened
    }
}
