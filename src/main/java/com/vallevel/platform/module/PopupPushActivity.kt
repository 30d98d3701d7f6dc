/*
 * Opens when a system push notification is tapped: the extras are turned into a JSON string,
 * handed to MainActivity.lunchPush, and this activity then closes. receivingNotification
 * separately posts a notification whose tap and dismiss events go as service intents to
 * MyMessageIntentService, tagged with push action strings.
 */
package com.vallevel.platform.module

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.alibaba.sdk.android.push.AndroidPopupActivity
import com.vallevel.platform.R
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.receiver.MyMessageIntentService
import org.json.JSONObject

class PopupPushActivity : AndroidPopupActivity() {
    override fun onSysNoticeOpened(title: String, content: String, extraMap: Map<String, String>) {
        // JSONObject(Map) makes one JSON key per map entry, so every extra value reaches
        // MainActivity as a string field.
        val IntentObject = JSONObject(extraMap)
        MainActivity.lunchPush(this, IntentObject.toString())
        // The popup has no UI of its own, so it closes once the main screen has been asked to
        // open.
        finish()
    }

    /**
     * 创建自定义通知栏样式
     *
     * @param context   Context
     * @param title     Title
     * @param message   Message
     * @param extraMap  Extra Map
     */
    fun receivingNotification(context: Context, title: String, message: String, extraMap: String) {
        //设置通知的UI界面
        val builder: NotificationCompat.Builder
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val clickIntent = Intent(context, MyMessageIntentService::class.java)
        clickIntent.action = "com.alibaba.push2.action.NOTIFICATION_OPENED"
        val notificationTitle = title
        val notificationContent = message
        clickIntent.putExtra("title", notificationTitle)
        clickIntent.putExtra("summary", notificationContent)
        clickIntent.putExtra("extraMap", extraMap)
        // Request code 0 with FLAG_UPDATE_CURRENT: a later call with an equal intent replaces the
        // extras of the existing PendingIntent instead of creating another one.
        val mClickPendingIntent = PendingIntent.getService(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // 处理通知删除事件
        val deleteIntent = Intent(context, MyMessageIntentService::class.java)
        deleteIntent.action = "com.alibaba.push2.action.NOTIFICATION_REMOVED"
        // This also uses request code 0, but its action differs from the click intent, so the two
        // PendingIntents stay separate.
        val mDeletePendingIntent = PendingIntent.getService(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT)
        // On Android 8 and later the notification is shown only if a channel with id "181" exists.
        builder = NotificationCompat.Builder(context, "181")
        builder.setSmallIcon(R.mipmap.tk_plat_ic_launcher).setContentTitle(notificationTitle).setContentText(notificationContent).setAutoCancel(true).setChannelId("181").setContentIntent(mClickPendingIntent).setDeleteIntent(mDeletePendingIntent)
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        // The fixed id 1 means each call replaces the previous notification rather than adding
        // another.
        manager.notify(1, builder.build())
    }
}
