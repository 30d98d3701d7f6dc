/*
 * Toggles bold text on a Material TabLayout tab by reading the tab view's private text view field
 * through reflection.
 */
package com.vallevel.platform.v2.utils

import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field

class TabLayoutCompat {
    companion object {
        // TabView's private text view field, resolved once by reflection
        private val TEXT_VIEW_FIELD: Field? by lazy {
            try {
                // If the library has no field of this name, the value is null and
                // setTabViewTextBold returns without change.
                TabLayout.TabView::class.java.getDeclaredField("textView")
            } catch (e: NoSuchFieldException) {
                null
            }
        }

        fun setTabViewTextBold(tabView: TabLayout.TabView?, bold: Boolean) {
            if (tabView == null) return
            TEXT_VIEW_FIELD?.isAccessible = true
            val textView = TEXT_VIEW_FIELD?.get(tabView) as TextView? ?: return
            // Fake bold thickens the strokes of the current typeface without loading another font.
            textView.paint?.isFakeBoldText = bold // 设置粗体
        }
    }
}
