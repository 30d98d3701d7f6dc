/*
 * Converts dp to pixels, adding 0.5 so the cast rounds: 1.5 dp at density 1.5 is 2.25, which gives
 * 2.
 */
package com.vallevel.ui.utils

import android.content.Context

/**
 * dp to whole pixels for this context's screen, rounded to the nearest pixel.
 */
fun dp2px(context: Context, dp: Float): Int {
    return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
