/*
 * Creates the host app's refresh header view through reflection and sizes it to full width and 100
 * dp tall.
 */
package com.vallevel.components.utils

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.dorletec.reflect.ClassReflect
import com.dorletec.util.android.DisplayUtil

internal class ReflectRefreshHeader :
        ClassReflect(CLASS_NAME) {

    companion object {
        private const val CLASS_NAME =
                "com.vallevel.ui.refreshheader.TKRefreshHeader"
    }

    /**
     * 创建 RefreshHeader
     */
    fun newInstance(context: Context): RefreshHeader {
        val constructor = findConstructor(Context::class.java)
        val height = DisplayUtil.dp2pixel(context, 100f)
        // The new object is used both as a View, to set its layout params, and as a RefreshHeader,
        // so it must be both or a cast fails.
        return (constructor.newInstance(context) as View).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        } as RefreshHeader
    }
}
