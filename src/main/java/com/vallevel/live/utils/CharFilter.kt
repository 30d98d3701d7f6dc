/*
 * Holds the InputFilter factories of the live room's text inputs.
 */
package com.vallevel.live.utils

import android.text.InputFilter

/**
 * Input filters of the live room.
 */
object CharFilter {

    /**
     * Drops line breaks (\n, \r) and tabs, so a chat message stays on one line.
     */
    @JvmStatic
    fun wnrCharFilter(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val sb = StringBuilder()
        var changed = false
        for (i in start until end) {
            val c = source[i]
            if (c == '\n' || c == '\r' || c == '\t') changed = true else sb.append(c)
        }
        // null keeps the typed text as it is, and a filtered copy is returned only when something
        // was dropped: pasting hi, a line break, then all inserts hiall.
        if (changed) sb.toString() else null
    }
}
