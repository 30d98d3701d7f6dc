/*
 * The count goes out in a broadcast together with the package and class of the component to badge,
 * meant for the launcher packages in getSupportLaunchers.
 */
package com.vallevel.common.utils.shortcutbadger.impl

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.vallevel.common.utils.shortcutbadger.Badger

/**
 * Samsung TouchWiz / One UI launchers: the count is sent in the BADGE_COUNT_UPDATE broadcast.
 */
class SamsungHomeBadger : Badger {

    override fun executeBadge(context: Context, componentName: ComponentName, badgeCount: Int) {
        val intent = Intent("android.intent.action.BADGE_COUNT_UPDATE")
        intent.putExtra("badge_count", badgeCount)
        intent.putExtra("badge_count_package_name", componentName.packageName)
        intent.putExtra("badge_count_class_name", componentName.className)
        // sendBroadcast returns at once and never reports whether any launcher handled it, so no
        // exception comes from here.
        context.sendBroadcast(intent)
    }

    override fun getSupportLaunchers(): MutableList<String?>? {
        return mutableListOf("com.sec.android.app.launcher", "com.sec.android.app.twlauncher")
    }
}
