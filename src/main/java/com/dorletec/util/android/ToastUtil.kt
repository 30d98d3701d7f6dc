/*
 * Shows centered toasts whose content is the TextView inflated from toast_content, at least half
 * the screen wide. The Int overload resolves a string resource and hands off to the String one.
 */
package com.dorletec.util.android

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import android.view.LayoutInflater

/**
 * Desc:ToastUtil
 */
object ToastUtil {

    fun toast(context: Context, message: Int, length: Int = Toast.LENGTH_SHORT) =
        toast(context, context.getString(message), length)

    @SuppressLint("InflateParams")
    fun toast(context: Context, message: String, length: Int = Toast.LENGTH_SHORT) {

        val toast = Toast(context)
        (LayoutInflater.from(context)
            .inflate(R.layout.toast_content, null) as TextView).apply {
            // Half of the current display width in pixels, e.g. 540 on a 1080-pixel-wide screen.
            minWidth = context.resources.displayMetrics.widthPixels / 2
            text = message
        }.also {
            toast.duration = length
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.view = it
            toast.show()
        }

    }
}
