package com.vallevel.common.utils.shortcutbadger

/**
 * A launcher badge could not be set (no launcher found, or the launcher refused it).
 */
class ShortcutBadgeException @JvmOverloads constructor(message: String, cause: Throwable? = null) :
    Exception(message, cause)
