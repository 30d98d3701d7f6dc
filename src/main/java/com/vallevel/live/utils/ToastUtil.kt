/*
 * Shows toasts centered on screen with a custom TextView layout. The string-resource overload
 * resolves the text and delegates to the string overload.
 */
package com.vallevel.live.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes

import com.vallevel.live.R

object ToastUtil {

    fun showToast(context: Context, @StringRes message: Int, length: Int = Toast.LENGTH_SHORT) {
        showToast(context, context.getString(message), length)
    }

    fun showToast(context: Context, message: String, length: Int = Toast.LENGTH_SHORT) {

        val toast = Toast(context)
        // Inflating with a null root means layout_ attributes on the layout's root are ignored.
        val textView = LayoutInflater.from(context).inflate(R.layout.wifi_state_toast_view, null) as TextView
        // The toast is at least half the screen wide; for example, a 1080-pixel display gives 540
        // pixels.
        textView.setMinWidth(context.resources.displayMetrics.widthPixels / 2)
        textView.text = message

        toast.duration = length
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = textView
        toast.show()

    }

}
