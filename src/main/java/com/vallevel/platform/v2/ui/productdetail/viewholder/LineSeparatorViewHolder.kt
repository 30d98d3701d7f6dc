/*
 * Draws a full-width separator of fixed color from a plain View built in code; bindData does
 * nothing because it shows no product data.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil

class LineSeparatorViewHolder(parent: ViewGroup) : DetailViewHolder(View(parent.context)) {
    companion object {
        /**
         * Computed once by the first instance and shared afterwards; 0 means not computed yet.
         */
        private var sSeparatorHeight = 0
        @ColorInt
        private val sSeparatorBackgroundColor = Color.parseColor("#EEEEEE")
    }

    init {
        if (sSeparatorHeight == 0) {
            sSeparatorHeight = DisplayUtil.dp2pixel(itemView.context, 0.5f)
        }
        itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, sSeparatorHeight)
        itemView.setBackgroundColor(sSeparatorBackgroundColor)
    }

    override fun bindData(info: ProductInfo) {
    }
}
