/*
 * Contract for a launcher-specific badge writer: executeBadge applies a count to a component and
 * may throw ShortcutBadgeException.
 */
package com.vallevel.common.utils.shortcutbadger

import android.content.ComponentName
import android.content.Context

interface Badger {
    @Throws(ShortcutBadgeException::class)
    fun executeBadge(context: Context, componentName: ComponentName, badgeCount: Int)

    fun getSupportLaunchers(): MutableList<String?>?
}
