/*
 * Base for component holders: inflates the given layout and requires bindData to render a
 * PageComponent.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.vallevel.components.model.PageComponent

abstract class CustomComponentViewHolder (@LayoutRes layout: Int, parent: ViewGroup) : AutoInflateViewHolder(layout, parent) {
    abstract fun bindData(component: PageComponent)
}
