/*
 * Sets a TextView's text, turning null or empty text into an empty string and ignoring a null
 * view.
 */
package com.vallevel.platform.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * Text helpers for list rows.
 */
public class MyStringUtils {

    /** Shows the text, or an empty string for null, so a recycled row never keeps old text. */
    public static void setNotNullText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }
}
