/*
 * Builds a white, faintly shadowed speech-bubble layout whose sizes all come from one 8dp value;
 * the constructor stores the context, and each createBubbleLayout call reuses it for the dp
 * conversion and the view.
 */
package com.vallevel.platform.utils.bubble

import android.content.Context
import android.graphics.Color
import com.dorletec.util.android.DisplayUtil
import com.xujiaji.happybubble.BubbleLayout

class BubbleHelper(context: Context) {

    private val context: Context
    fun createBubbleLayout(): BubbleLayout{
        // The 8dp length in pixels is used as both the pointer's length and its width, and a third
        // of it becomes the corner radius.
        val length = DisplayUtil.dp2pixel(context, 8f)
        val bubbleLayout = BubbleLayout(context)
        bubbleLayout.setBubbleColor(sBubbleColor)
        bubbleLayout.setShadowColor(sShadowColor)
        //底部所需要的最短长度
        bubbleLayout.setLookLength(length);
        //底部所需要的最短宽度
        bubbleLayout.setLookWidth(length);
        bubbleLayout.setBubbleRadius(length/3)
        return bubbleLayout
    }

    companion object {

        private const val sBubbleColor = Color.WHITE

        private val sShadowColor = Color.parseColor("#1a040404")
    }

    init {
        this.context = context
    }
}
