/*
 * Binds the product's price block, tag chips, title, sold count and collect button. bindData first
 * picks a price layout through bindPriceInfo. Products with activity info, or with neither price
 * nor sale price, get only the suggested retail price, with the collect button re-anchored beside
 * the title. All other products show a struck-through price, sale price, suggested price and a
 * minimum-order tag. Prices are masked with "??" when isInvalidUser() is true, and one static
 * pixel value drives the sizing of chips and price padding.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.dorletec.util.android.DisplayUtil

/**
 * 标签和价格
 *
 */
class PriceTagsViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_price_tags_name_component){
    companion object {
        /**
         * 2dp in pixels, shared by all instances and set lazily in bindData. Until a product with
         * tags is bound it stays 0, so tag styling and the price padding derived from it are 0
         * too. On a density-3 screen it becomes 6: 6px corners and padding, a 1px stroke and 24px
         * of price bottom padding.
         */
        private var sTagRadius = 0
    }
    // price
    private val tvMoneyLabel: TextView = itemView.findViewById(R.id.tv_money_label)
    private val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
    private val tvSalePrice: TextView = itemView.findViewById(R.id.tv_sale_price)
    private val tvSuggestPrice: TextView = itemView.findViewById(R.id.tv_suggest_price)
    private val tagsArea: LinearLayout = itemView.findViewById(R.id.tags_area)
    private val btnCollect: AppCompatButton = itemView.findViewById(R.id.btn_collect)
    private val tvTitle: TextView = itemView.findViewById(com.vallevel.library.R.id.tv_title)
    private val tvSoldCount: TextView = itemView.findViewById(R.id.tv_sold_count)
    private val tvStartCountTag: TextView = itemView.findViewById(R.id.tv_start_count_tag)

    /**
     * The tap disables the button, so repeated taps are ignored until the next bindData re-enables
     * it and redraws it from hasCollect.
     */
    init {
        btnCollect.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                viewModel.toggleCollect()
                btnCollect.isEnabled = false
            }
        })
    }

    override fun bindData(info: ProductInfo) {
        // 价格
        bindPriceInfo(info)
        // tags
        tagsArea.removeAllViews()
        val tags = info.tags ?: emptyList()
        if (tags.isNotEmpty()) {
            if (sTagRadius == 0) {
                val context = itemView.context
                sTagRadius = DisplayUtil.dp2pixel(context, 2f)
            }
            for (tag in tags) tagsArea.addView(buildTagView(tag))
        }
        // 收藏按钮
        btnCollect.isEnabled = true
        if (info.hasCollect == 1) {
            btnCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collected_24dp, 0, 0)
            btnCollect.text = "已收藏"
        } else {
            btnCollect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_collect_normal_24dp, 0, 0)
            btnCollect.text = "收藏"
        }
        // States 1 and 3 always hide the button; in any other state it shows only for
        // non-visitors.
        if (info.state == 3 || info.state == 1) {
            btnCollect.visibility = View.GONE
        } else {
            val instance = CommonUtil.getInstance()
            if (instance.isVisitor) {
                btnCollect.visibility = View.GONE
            } else {
                btnCollect.visibility = View.VISIBLE
            }
        }
        tvTitle.text = info.showName
        // 累计成交
        tvSoldCount.text = java.lang.String.format("累计成交：%d件", info.soldCount)
        if (info.state == 1) {
            tvSoldCount.visibility = View.GONE
        }
    }

    /**
     * Any activity info takes the activity path, whatever the price fields hold.
     */
    private fun bindPriceInfo(productInfo: ProductInfo) {
        if (productInfo.activityInfo != null) {
            bindActivityPriceInfo(productInfo)
        } else {
            bindNormalPriceInfo(productInfo)
        }
    }

    /**
     * Hides price and sale price and keeps only the suggested price. It also centers the collect
     * button vertically on the title and ends the title at the button's start.
     */
    private fun bindActivityPriceInfo(productInfo: ProductInfo) {
        tvMoneyLabel.visibility = View.GONE
        tvPrice.visibility = View.GONE
        tvSalePrice.visibility = View.GONE
        bindSuggestPrice(productInfo)

        val params = btnCollect.layoutParams as ConstraintLayout.LayoutParams
        params.topToTop = tvTitle.id
        params.bottomToBottom = tvTitle.id
        (tvTitle.layoutParams as ConstraintLayout.LayoutParams).endToStart = btnCollect.id
        // 隐藏起批标签
        tvStartCountTag.visibility = View.GONE
    }
    /**
     * A null or empty suggestPrice hides the view. For an invalid user the text is then replaced
     * by a masked value, which stays hidden if the view was just hidden.
     */
    private fun bindSuggestPrice(productInfo: ProductInfo) {
        val suggestPrice = productInfo.suggestPrice ?: ""
        if (suggestPrice.isNotEmpty()) {
            tvSuggestPrice.visibility = View.VISIBLE
            val format = java.lang.String.format("建议零售价：¥%s", suggestPrice)
            tvSuggestPrice.text = format
        } else {
            tvSuggestPrice.visibility = View.GONE
        }
        if (isInvalidUser()) {
            val format = java.lang.String.format("建议零售价：¥??")
            tvSuggestPrice.text = format
        }
    }
    private fun bindNormalPriceInfo(productInfo: ProductInfo) {
        val price = productInfo.price ?: ""
        var salePrice = productInfo.salePrice ?: ""
        // With no price data at all, this falls back to the activity layout, including the
        // re-anchored collect button.
        if (price.isEmpty() && salePrice.isEmpty()) {
            bindActivityPriceInfo(productInfo)
            return
        }
        // 价格
        if (price.isNotEmpty()) {
            tvPrice.visibility = View.VISIBLE
            val spanStr = SpannableStringBuilder().let {
                it.append("价格：")
                val priceStr = "¥" + if (isInvalidUser()) "??" else price
                // Only the ¥ amount carries the strikethrough; the label before it does not.
                it.append(priceStr, StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tvPrice.text = spanStr
            tvPrice.setPadding(tvPrice.paddingLeft, tvPrice.paddingTop, tvPrice.paddingRight, sTagRadius * 4)
        } else {
            tvPrice.visibility = View.GONE
        }
        // 拿货价
        if (salePrice.isNotEmpty()) {
            tvMoneyLabel.visibility = View.VISIBLE
            tvSalePrice.visibility = View.VISIBLE
            // The masked text carries its own label, so the separate money label is hidden.
            if (isInvalidUser()) {
                tvMoneyLabel.visibility = View.GONE
                salePrice = "拿货价：??"
            }
            tvSalePrice.text = salePrice
            // The bottom padding goes on the lowest price line shown: the struck price takes it
            // when both prices exist.
            if (price.isEmpty()) { // 调整底部padding
                tvSalePrice.setPadding(tvSalePrice.paddingLeft, tvSalePrice.paddingTop, tvSalePrice.paddingRight, sTagRadius * 4)
            }
        } else {
            tvMoneyLabel.visibility = View.GONE
            tvSalePrice.visibility = View.GONE
        }
        // 建议零售价
        bindSuggestPrice(productInfo)
        // 是否起批
        val startCount = productInfo.startCount
        val intValue = startCount ?: 0
        // Null counts as 0, and only counts above 1 show the tag: 5 shows 5件起批, while 1 hides it.
        if (intValue > 1) {
            tvStartCountTag.visibility = View.VISIBLE
            tvStartCountTag.text = "${intValue}件起批"
        } else {
            tvStartCountTag.visibility = View.GONE
        }
    }

    private fun buildTagView(tag: ProductInfo.Tag): View {
        var textColor = 0
        var backgroundColor = 0
        // An unparsable color leaves the value at 0, which is fully transparent, so the bind goes
        // on without that color.
        try {
            textColor = Color.parseColor(tag.color)
        } catch (ignored: java.lang.Exception) {
        }
        try {
            backgroundColor = Color.parseColor(tag.backgroundColor)
        } catch (ignored: java.lang.Exception) {
        }
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(ColorStateList.valueOf(backgroundColor))
        // Integer division: a radius of 6 gives a 1px stroke, while any radius below 4 gives a
        // width of 0.
        gradientDrawable.setStroke(sTagRadius / 4, textColor)
        val context = itemView.context
        val textView = TextView(context)
        textView.text = tag.name
        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        gradientDrawable.cornerRadius = sTagRadius.toFloat()
        textView.background = gradientDrawable
        textView.setPadding(sTagRadius, sTagRadius, sTagRadius, sTagRadius)
        return textView
    }
}
