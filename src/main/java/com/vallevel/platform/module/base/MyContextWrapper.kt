/*
 * Gives activities a base context with font scale 1: a context already at 1 is wrapped as it is,
 * and any other scale gets a new configuration context.
 */
package com.vallevel.platform.module.base

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration

/**
 * Wraps an activity's base context so the app's layouts keep their designed size: the system font
 * scale is reset to 1, so a large font setting does not push text out of its views.
 */
class MyContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun wrap(context: Context): ContextWrapper {
            val current = context.resources.configuration
            if (current.fontScale == 1.0f) {
                return MyContextWrapper(context)
            }
            // A copy, so the incoming context keeps its own scale; 1.3 becomes 1.0 only in the
            // result.
            val configuration = Configuration(current)
            configuration.fontScale = 1.0f
            return MyContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
