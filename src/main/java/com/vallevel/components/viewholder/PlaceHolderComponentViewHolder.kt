/*
 * Fallback row that shows text naming the component's code, over a background color picked at
 * random on each bind.
 */
package com.vallevel.components.viewholder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.vallevel.components.model.PageComponent
import java.util.Random

/**
 * 没有自定义的viewHolder时显示占位布局
 */
class PlaceHolderComponentViewHolder(parent: ViewGroup) :
    CustomComponentViewHolder(android.R.layout.simple_list_item_1, parent) {

    companion object {
        private val sRandom = Random(System.currentTimeMillis())
    }

    /**
     * The cast works because the root of simple_list_item_1 is a TextView.
     */
    private val tvContent = itemView as TextView

    override fun bindData(component: PageComponent) {
        tvContent.text = "请用正确的ViewHolder替换[${component.code}]"
        // nextInt(255) returns 0 to 254, so each channel stays below its maximum of 255.
        tvContent.setBackgroundColor(
            Color.rgb(
                sRandom.nextInt(255),
                sRandom.nextInt(255),
                sRandom.nextInt(255)
            )
        )
    }
}
