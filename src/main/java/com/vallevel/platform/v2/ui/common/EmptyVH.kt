/*
 * A placeholder row for empty lists, showing an image and a text. It ignores the bound data.
 * Subclasses change it by overriding the text, image and two margin hooks, which are read again on
 * every bind.
 */
package com.vallevel.platform.v2.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.vallevel.platform.R

open class EmptyVH<M>(parent: ViewGroup) : VH<M>(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.empty_analysis_data, parent, false)
) {

    private val tvEmpty = itemView.findViewById<TextView>(R.id.tv_empty_text)
    private val ivEmpty = itemView.findViewById<ImageView>(R.id.iv_empty_image)

    override fun bindData(data: M?) {
        tvEmpty.text = emptyText()
        ivEmpty.setImageResource(emptyImageResource())
        // A negative value keeps the margin from the layout, and 0 or more replaces it. For
        // example, the default -1 is skipped, while 16 sets a 16-pixel top margin on the image.
        if (topMargin() >= 0) {
            val params = ivEmpty.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = topMargin()
            ivEmpty.layoutParams = params
        }
        if (bottomMargin() >= 0) {
            // The cast requires the parent's layout params to support margins.
            val params = tvEmpty.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin()
            tvEmpty.layoutParams = params
        }
    }

    protected open fun bottomMargin(): Int {
        return -1
    }

    protected open fun topMargin(): Int {
        return -1
    }


    protected open fun emptyText(): String {
        // The default is empty, so no message appears unless a subclass overrides this.
        return ""
    }

    protected open fun emptyImageResource(): Int {
        return R.drawable.tk_normal_order_empty_icon
    }

}
