/*
 * Binds one ComponentProduct into a grid product cell: it loads the resized main image through
 * ImageLoader, shows at most one system tag, marks the sold-out state, fills in name, price and
 * sale count, and rebuilds the row of custom tags. The bound product is stored so that the product
 * property can report it back to callers.
 */
package com.vallevel.components.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.dorletec.util.imageloader.ImageLoader

class MultiColumnProductViewHolder(parent: ViewGroup) : ComponentProductViewHolder(R.layout.multi_column_product_item, parent) {

    private val ivMain = itemView.findViewById<ImageView>(R.id.iv_main)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val tvSaleCount = itemView.findViewById<TextView>(R.id.tv_sale_count)

    private val liveTag = itemView.findViewById<View>(R.id.live_tag)
    private val tvTagNew = itemView.findViewById<View>(R.id.tv_tag_new)
    private val tvTagHot = itemView.findViewById<View>(R.id.tv_tag_hot)
    private val tvTagVideo = itemView.findViewById<View>(R.id.tv_tag_video)
    private val tvSoledOut = itemView.findViewById<View>(R.id.tv_sold_out)
    private val tagsArea = itemView.findViewById<LinearLayout>(R.id.tags_area)

    private var mProduct: ComponentProduct? = null


    override val product: ComponentProduct?
        get() = mProduct

    override fun bindData(product: ComponentProduct) {
        mProduct = product
        ImageLoader.with(activityHost).loadImage(resizeMainPic(product.mainImage ?: ""), ivMain)

        // System tag
        liveTag.visibility = View.GONE
        // All four system tags are hidden first because holders are reused. Without this, a tag
        // from an earlier product would stay visible. A systemTagType outside 1 to 4 leaves every
        // tag hidden.
        tvTagNew.visibility = View.GONE
        tvTagHot.visibility = View.GONE
        tvTagVideo.visibility = View.GONE
        when (product.systemTagType) {
            1 -> liveTag.visibility = View.VISIBLE
            2 -> tvTagNew.visibility = View.VISIBLE
            3 -> tvTagHot.visibility = View.VISIBLE
            4 -> tvTagVideo.visibility = View.VISIBLE
        }

        // Only a state of 1 shows the sold-out overlay; any other value hides it.
        tvSoledOut.visibility = if (product.state == 1) View.VISIBLE else View.GONE
        tvName.text = product.name
        // A null salePrice is passed on as an empty string rather than skipped.
        tvPrice.text = formatSymbolPrice(product.salePrice ?: "", .8f)
        tvSaleCount.text = "已售:${product.count}"

        // The tag row is cleared before it is refilled so tags from a reused holder do not pile
        // up. A null tags list leaves the row empty.
        tagsArea.removeAllViews()
        product.tags?.forEach {
            val tagView = buildTagView(it)
            tagsArea.addView(tagView)
        }
    }
}
