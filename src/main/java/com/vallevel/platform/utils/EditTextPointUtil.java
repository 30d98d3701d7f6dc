/*
 * Adds a watcher that rewrites price input while it is typed. It trims the text to two decimals,
 * turns a lone "." into "0.", and drops digits that follow a leading zero.
 */
package com.vallevel.platform.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 功能描述： 限定小数点
 */

public class EditTextPointUtil {


    /**
     * 限制最多输入两位小数
     *
     * @param editText
     */
    public static void setPricePoint(EditText editText) {

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the characters after the dot: "1.234" has length 5 and its dot at
                    // index 1, so 5-1-1 = 3 > 2, and it is cut to subSequence(0, 4) = "1.23".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        // setText fires this watcher again; on that pass the text is already
                        // valid, so nothing more changes.
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // substring(0) is the whole string, so this only matches text that is exactly ".";
                // it becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // A leading zero followed by anything other than a dot keeps only the zero,
                    // e.g. "05" becomes "0", while "0.5" is left alone.
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
