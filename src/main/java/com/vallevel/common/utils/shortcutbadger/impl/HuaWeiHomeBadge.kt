/*
 * The component's package and class name and the count are packed into extras. They are handed to
 * the launcher's content provider through ContentResolver.call with the method "change_badge".
 * getSupportLaunchers names the launcher package this badger serves.
 */
package com.vallevel.common.utils.shortcutbadger.impl

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.vallevel.common.utils.shortcutbadger.Badger
import com.vallevel.common.utils.shortcutbadger.ShortcutBadgeException

/**
 * Huawei / Honor launchers: the count goes to the launcher's badge provider ("change_badge").
 */
class HuaWeiHomeBadge : Badger {

    @Throws(ShortcutBadgeException::class)
    override fun executeBadge(context: Context, componentName: ComponentName, badgeCount: Int) {
        val extras = Bundle()
        extras.putString("package", componentName.packageName)
        extras.putString("class", componentName.className)
        extras.putInt("badgenumber", badgeCount)
        // Any failure of the call, for example when no provider answers that authority, is
        // rethrown as ShortcutBadgeException with the cause kept. @Throws declares it to Java
        // callers.
        try {
            context.contentResolver.call(
                Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                "change_badge", null, extras
            )
        } catch (e: Exception) {
            throw ShortcutBadgeException("Huawei launcher refused the badge", e)
        }
    }

    override fun getSupportLaunchers(): MutableList<String?>? {
        return mutableListOf("com.huawei.android.launcher")
    }
}
