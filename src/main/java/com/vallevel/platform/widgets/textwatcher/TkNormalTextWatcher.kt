/*
 * Strips disallowed characters from an EditText's text on every change and writes the cleaned text
 * back. onTextChanged reads the whole field, runs it through checkReceivingAddress, and replaces
 * the text only when the result differs. The other two callbacks do nothing.
 */
package com.vallevel.platform.widgets.textwatcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

/**
 * description: 文本监听
 */

class TkNormalTextWatcher(private val editView: EditText) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        val temp = editView.text.toString()
        val afterUpdate = checkReceivingAddress(temp)
        // The guard stops endless recursion. setText fires this watcher again, but on that second
        // pass the text is already clean and equals its filtered form, so nothing more is written.
        if (temp != afterUpdate) {
            editView.setText(afterUpdate)
            // setText moves the cursor, so it is put back at the end of the cleaned text.
            editView.setSelection(afterUpdate.length)
        }
    }

    override fun afterTextChanged(editable: Editable) {}


    private fun checkReceivingAddress(str: String): String {
        val inputData: String = str
        // Inside the brackets, the doubled backslash allows a literal backslash, and 's' and '*'
        // are allowed as plain characters. Any run of other characters, whitespace included, is
        // deleted.
        val format = Pattern.compile("[^a-zA-Z0-9_\u4e00-\u9fa5\\\\s*]+")
        val m = format.matcher(inputData)
        val returnText: String = m.replaceAll("")
        var st = 0
        var end = returnText.length - 1
        var isStart = false

        // trim leading and trailing characters <= ' '
        while (st <= end) {
            // The scan moves forward from st until it finds a character above 0x20, then backward
            // from end. For example, "  ab " gives st=2 and end=3, which yields "ab".
            var index = if (!isStart) st else end
            val bot  = returnText[index].toInt() <= 0x20
            if (!isStart) {
                if (!bot) {
                    isStart = true
                } else {
                    st++
                }
            } else {
                if (bot) {
                    end--
                } else {
                    break
                }
            }
        }
        // On an empty string, end starts at -1, the loop is skipped, and subSequence(0, 0) returns
        // "".
        return returnText.subSequence(st, end + 1).toString()
    }

}
