/*
 * Binds one leaderboard product row. Callers use bindData(product, isLast), which keeps the
 * product for the product property and flattens it into a DataModel, turning null tags and a null
 * title into empty values. The private overload then fills the image, prices, tags, sales texts,
 * rank icon and background. The rank icon and background depend on bindingAdapterPosition, so they
 * follow the row's adapter position at the time it is bound.
 */
package com.vallevel.components.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.ProductTag
import com.dorletec.util.imageloader.ImageLoader

class LeaderBoardProductViewHolder(parent: ViewGroup) : ComponentProductViewHolder(R.layout.product_item_leader_board, parent) {

    private var mProduct: ComponentProduct? = null
    override val product: ComponentProduct? get() = mProduct

    private val ivMain = itemView.findViewById<ImageView>(R.id.iv_main)
    private val ivSortIcon = itemView.findViewById<ImageView>(R.id.iv_sort)
    private val tvName = itemView.findViewById<TextView>(R.id.tv_name)
    private val tvSalePrice = itemView.findViewById<TextView>(R.id.tv_sale_price)
    private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
    private val tvRecentSaleLabel = itemView.findViewById<TextView>(R.id.tv_recent_sale_label)
    private val tvSaleCount = itemView.findViewById<TextView>(R.id.tv_sale_count)
    private val tagsArea = itemView.findViewById<LinearLayout>(R.id.tags_area)

    override fun bindData(product: ComponentProduct) {
        // The inherited single-argument entry point is refused because a row cannot choose its
        // background without knowing whether it is the last one.
        throw IllegalAccessException("Call bindData(ComponentProduct, Boolean)")
    }

    fun bindData(product: ComponentProduct, isLast: Boolean) {
        this.mProduct = product
        // The product's title becomes the recent-sale label and its content becomes the sale-count
        // text.
        bindData(
            DataModel(
                product.id.toString(),
                product.mainImage,
                product.name,
                product.tags ?: emptyList(),
                product.salePrice,
                product.price,
                product.title ?: "",
                product.content,
                isLast
            )
        )
    }

    private fun bindData(data: DataModel) {
        ImageLoader.with(itemView.context).loadImage(resizeMainPic(data.imageUrl ?: ""), ivMain)
        tvName.text = data.name
        //价格
        tvSalePrice.text = formatSymbolPrice(data.salePrice ?: "", 0.6f)
        // The original price is struck through and shown only when present; otherwise it is set to
        // GONE so it takes no space.
        if ((data.price ?: "").isNotEmpty()) {
            tvPrice.text = strikePrice(data.price ?: "")
            tvPrice.visibility = View.VISIBLE
        } else {
            tvPrice.visibility = View.GONE
        }

        //标签
        tagsArea.removeAllViews()
        // Tags are added only after the area is cleared, so a recycled row shows just this
        // product's tags.
        data.tags.forEach {
            tagsArea.addView(buildTagView(it))
        }

        if (data.recentSaleLabel.isEmpty()) {
            tvRecentSaleLabel.visibility = View.GONE
        } else {
            tvRecentSaleLabel.text = data.recentSaleLabel
            tvRecentSaleLabel.visibility = View.VISIBLE
        }

        //本月xx次购买
        tvSaleCount.text = data.recentSaleCount

        var bgResId: Int
        val index = bindingAdapterPosition
        // Positions 0, 1 and 2 get the first, second and third rank icons, but only when showRank
        // is 1. For example, position 2 with showRank 0 yields 0, and the icon is cleared.
        val sortResId = when (index) {
            0 -> R.drawable.ic_hot_sale_first
            1 -> R.drawable.ic_hot_sale_second
            2 -> R.drawable.ic_hot_sale_third
            else -> 0
        }.let { if (mProduct?.showRank == 1) it else 0 }
        if (sortResId != 0) {
            ivSortIcon.setImageResource(sortResId)
        } else {
            // Clearing matters because a recycled row may still show an earlier rank icon.
            ivSortIcon.setImageDrawable(null)
        }
        //背景
        bgResId = if (data.isLast) R.drawable.leader_board_item_last_bg
        else if (index == 0) R.drawable.leader_board_item_first_bg
        else R.drawable.leader_board_item_middle_bg
        // isLast is checked before position, so a one-item list at position 0 gets the last-row
        // background rather than the first-row one.
        itemView.setBackgroundResource(bgResId)
    }

    private fun updateItemMargin() {
        val layoutParams = itemView.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            // Only the first row gets a top margin, five times sTagCornerRadius. The params are
            // assigned back to itemView so the new margin takes effect.
            if (bindingAdapterPosition == 0) {
                layoutParams.topMargin = sTagCornerRadius * 5
            } else {
                layoutParams.topMargin = 0
            }
            itemView.layoutParams = layoutParams
        }
    }

    private data class DataModel(
        val id: String,
        val imageUrl: String?,
        val name: String?,
        val tags: List<ProductTag> = emptyList(),
        val salePrice: String?,
        val price: String?,
        val recentSaleLabel: String,
        val recentSaleCount: String?,
        var isLast: Boolean = false
    )
}
