/*
 * Colors every character of content that also occurs anywhere in pattern, one span per matching
 * position, then shows the spanned text in textView; on any exception the view is cleared instead.
 */
package com.vallevel.common.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

class TextUtil {
    companion object {
        fun setTextHighLight(textView: TextView?, pattern: String, content: String) {
            try {
                val span = SpannableString(content)
                for (i in 0 until pattern.length) {
                    val findStr: String = pattern[i].toString() + ""
                    if (content.contains(findStr)) {
                        // Matching is case-sensitive; for pattern "ab" and content "banana", 'a'
                        // gets spans at 1, 3 and 5, and 'b' at 0.
                        var index = content.indexOf(findStr, 0, false)
                        while (index != -1) {
                            span.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#ffff6900")),
                                    index,
                                    index + 1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            // Resuming one past the last hit finds each later occurrence.
                            index = content.indexOf(findStr, index + 1, false)
                        }
                    }
                }
                textView?.text = span
            } catch (e: Exception) {
                textView?.text = ""
                e.printStackTrace()
            }
        }
    }
}
