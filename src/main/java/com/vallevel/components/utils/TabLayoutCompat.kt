/*
 * Makes the text of a TabLayout tab bold or regular by reading the private textView field of
 * TabView through reflection.
 */
package com.vallevel.components.utils

import android.text.TextPaint
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import java.lang.reflect.Field

class TabLayoutCompat {

    companion object {
        /**
         * TabView 中维护 TextView | private val textView: TextView? = null
         */
        private val TEXT_VIEW_FIELD by lazy {
            try {
                TabLayout.TabView::class.java.getDeclaredField("textView")
            } catch (e: NoSuchFieldException) {
                null
            }
        }

        /**
         * 设置 TabView 文字是否加粗，并相应缩放
         */
        fun setTabViewTextBold(tabView: TabLayout.TabView?, bold: Boolean) {
            if (tabView == null) {
                return
            }

            try {
                //noinspection DiscouragedPrivateApi
                TEXT_VIEW_FIELD?.isAccessible = true
                val textView = TEXT_VIEW_FIELD?.get(tabView) as? TextView
                textView?.paint?.apply {
                    isFakeBoldText = bold
                    // Bold text is drawn at full size and regular text at 0.83 scale, so a label
                    // 100 px wide shrinks to 83 px when bold is false.
                    val scale = if (bold) 1f else 0.83f
                    textView.scaleX = scale
                    textView.scaleY = scale
                }
            } catch (e: Exception) {
            }
        }
    }
}
