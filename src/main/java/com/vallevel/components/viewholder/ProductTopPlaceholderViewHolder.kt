/*
 * Spacer row built from a fixed placeholder layout. It reports no product, and binding does
 * nothing.
 */
package com.vallevel.components.viewholder

import android.view.ViewGroup
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct

class ProductTopPlaceholderViewHolder(parent: ViewGroup) :
    ComponentProductViewHolder(R.layout.top_space_placeholder_10dp, parent) {

    override val product: ComponentProduct?
        get() = null

    override fun bindData(product: ComponentProduct) = Unit
}
