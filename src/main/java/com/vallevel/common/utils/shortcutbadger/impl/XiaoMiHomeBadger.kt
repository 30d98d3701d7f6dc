/*
 * The badge goes out as a broadcast that names the component as "package/class" and gives the
 * count as text. getSupportLaunchers lists the launcher packages this badger is chosen for.
 */
package com.vallevel.common.utils.shortcutbadger.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.vallevel.common.utils.shortcutbadger.Badger

/**
 * MIUI launchers: the count is sent in the APPLICATION_MESSAGE_UPDATE broadcast, an empty text
 * clearing it. (Newer MIUI versions badge from the notification instead, which the push service
 * sets itself.)
 */
class XiaoMiHomeBadger : Badger {

    override fun executeBadge(context: Context, componentName: ComponentName, badgeCount: Int) {
        val intent = Intent("android.intent.action.APPLICATION_MESSAGE_UPDATE")
        intent.putExtra(
            "android.intent.extra.update_application_component_name",
            componentName.packageName + "/" + componentName.className
        )
        intent.putExtra(
            "android.intent.extra.update_application_message_text",
            if (badgeCount == 0) "" else badgeCount.toString()
        )
        context.sendBroadcast(intent)
    }

    override fun getSupportLaunchers(): MutableList<String?>? {
        return mutableListOf("com.miui.miuilite", "com.miui.home", "com.miui.miuihome", "com.miui.miuihome2", "com.miui.mihome", "com.miui.mihome2")
    }
}
