/*
 * Shows a toast from an inflated layout, centered and long, and swaps in a second layout when the
 * message contains "Code". showCustomToast builds a Builder from the application instance, which
 * inflates the default view and fills its text. It may attach a custom view, then copies the
 * builder's gravity, duration and chosen view onto a new Toast and shows it. Any Exception thrown
 * along the way is printed rather than passed to the caller.
 */
package com.vallevel.platform.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.R

class FlexibleToast {
    companion object {
        /**
         * These codes are read back at the duration check below: only TOAST_LONG gives
         * Toast.LENGTH_LONG, and every other value gives LENGTH_SHORT.
         */
        const val TOAST_SHORT = 0 //对应Toast.LENGTH_SHORT
        const val TOAST_LONG = 1 //对应Toast.LENGTH_LONG

        const val GRAVITY_BOTTOM = 0 //toast在底部
        const val GRAVITY_CENTER = 1 //toast在中间
        const val GRAVITY_TOP = 2    //toast在顶部

        fun showCustomToast(mContext: Context, message: String?) {
            try {
                val builder =
                    Builder(AppApplication.getInstance()).setGravity(GRAVITY_CENTER).setToastText(
                        message
                    )
                // The check is case-sensitive, and a null message skips it, so the default layout
                // is used.
                if (message != null && message.contains("Code")) {
                    val view = LayoutInflater.from(AppApplication.getInstance())
                        .inflate(R.layout.tk_base_toast_custom_code_layout, null, false)
                    val messageTv = view.findViewById<TextView>(R.id.tvToastText)
                    messageTv.text = message
                    builder.setCustomerView(view)
                }
                // The Toast uses the caller's context, while both layouts are inflated from the
                // application instance.
                val toast = Toast(mContext)
                // showCustomToast always sets GRAVITY_CENTER, so only the first branch runs here;
                // the top and bottom branches offset the toast by 20dp converted to pixels.
                when (builder.mGravity) {
                    GRAVITY_CENTER -> toast.setGravity(Gravity.CENTER, 0, 0)
                    GRAVITY_TOP -> toast.setGravity(
                        Gravity.TOP,
                        0,
                        ConvertUtils.dp2px(20f)
                    )
                    GRAVITY_BOTTOM -> toast.setGravity(
                        Gravity.BOTTOM,
                        0,
                        ConvertUtils.dp2px(20f)
                    )
                    else -> toast.setGravity(
                        Gravity.BOTTOM,
                        0,
                        ConvertUtils.dp2px(20f)
                    )
                }
                // mDuration defaults to TOAST_LONG and is never changed in showCustomToast, so
                // these toasts are always long.
                if (builder.mDuration == TOAST_LONG) {
                    toast.duration = Toast.LENGTH_LONG
                } else {
                    toast.duration = Toast.LENGTH_SHORT
                }
                // The custom view is used only when the flag is set and the view is non-null;
                // otherwise the default view is shown.
                if (!builder.hasCustomerView || builder.mCustomerView == null) {
                    toast.view = builder.mDefaultView
                } else {
                    toast.view = builder.mCustomerView
                }
                toast.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Collects toast settings; the default view is always inflated at construction, even when a
     * custom view replaces it later.
     */
    class Builder(context: Context) {
        var mDuration: Int = TOAST_LONG
        /**
         * 0 equals GRAVITY_BOTTOM, so a builder without setGravity falls into the bottom branch.
         */
        var mGravity = 0
        var mCustomerView: View? = null
        var mDefaultView: View
        var hasCustomerView = false
        var mToastText: TextView
        fun setToastText(toastText: String?): Builder {
            mToastText.text = toastText
            // The text view is made visible on every call, including when the text is null.
            mToastText.visibility = View.VISIBLE
            return this
        }
        fun setDuration(duration: Int): Builder {
            mDuration = duration
            return this
        }
        fun setGravity(gravity: Int): Builder {
            mGravity = gravity
            return this
        }
        fun setCustomerView(customerView: View): Builder {
            mCustomerView = customerView
            hasCustomerView = true
            return this
        }
        /**
         * Both non-null fields are assigned here. The inflated layout must contain tvToastText, or
         * findViewById yields no TextView and construction fails.
         */
        init {
            mDefaultView =
                LayoutInflater.from(context).inflate(R.layout.tk_base_toast_custom_layout, null)
            mToastText = mDefaultView.findViewById(R.id.tvToastText)
        }
    }
}
