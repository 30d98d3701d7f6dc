/*
 * Walks a Context's wrapper chain to find the Activity it belongs to.
 */
package com.dorletec.util.android

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

class ContextHelper(private val context: Context) {
    /**
     * 获取Activity
     *
     * @return
     */
    fun findActivityContext(): Activity? {
        var context: Context? = context
        // Each ContextWrapper is unwrapped through baseContext. The loop ends at an Activity, or
        // with null at a context that is not a wrapper, so the result is null when no Activity
        // sits in the chain.
        while (context != null && context !is Activity) {
            context =
                if (context is ContextWrapper) {
                    context.baseContext
                } else {
                    null
                }
        }
        return context as? Activity
    }

    /**
     * 获取FragmentActivity
     *
     * @return
     */
    fun findFragmentActivityContext(): FragmentActivity? {
        val context = findActivityContext()
        return context as? FragmentActivity
    }
}
