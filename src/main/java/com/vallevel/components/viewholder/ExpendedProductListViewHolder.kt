/*
 * Adds nothing to CustomComponentViewHolder beyond a distinct base type.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import androidx.annotation.LayoutRes

abstract class ExpendedProductListViewHolder(@LayoutRes layout: Int, parent: ViewGroup) : CustomComponentViewHolder(layout, parent) {

}
