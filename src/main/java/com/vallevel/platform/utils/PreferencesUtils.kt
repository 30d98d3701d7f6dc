/*
 * Reads and writes boolean flags in one private shared preferences file.
 */
package com.vallevel.platform.utils

import android.content.Context

/** Flags kept in the app's default shared preferences. */
object PreferencesUtils {

    private const val PREFERENCE_NAME = "com.vallevel.platform_preferences"

    /**
     * commit writes to disk before returning and reports whether it succeeded, so a call from the
     * main thread waits for the write.
     */
    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean): Boolean =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue)
}
