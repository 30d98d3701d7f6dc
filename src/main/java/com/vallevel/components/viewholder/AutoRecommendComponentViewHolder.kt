/*
 * Renders an auto-recommend component as one cell per product. bindData decodes the component's
 * JSON into a product list and adds a cell for each. buildItem gives each cell a resized image, a
 * formatted price and a click that opens product detail. The image edge is computed once and kept
 * in a companion field shared by all instances.
 */
package com.vallevel.components.viewholder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.TextView
import com.vallevel.components.R
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.model.ProductListComponentData
import com.vallevel.components.utils.NavHelper
import com.dorletec.encode.json.JsonUtil
import com.dorletec.util.formatter.PriceFormatter
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class AutoRecommendComponentViewHolder constructor(parent: ViewGroup) : CustomComponentViewHolder(R.layout.auto_recommend_component, parent) {
    private val container = itemView as LinearLayout

    override fun bindData(component: PageComponent) {
        // Clears the previous cells first, since holders are reused; without this, rebinding would
        // append a second set.
        container.removeAllViews()
        // A null decode result or a null list becomes an empty list, which leaves the container
        // empty.
        val dataList = JsonUtil.decode(component.data, ProductListComponentData::class.java)?.dataList ?: arrayListOf()
        for (data in dataList) {
            val view = buildItem(data)
            // Zero width with weight 1 lets each cell take an equal share of the container.
            val lp = LayoutParams(0, LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            container.addView(view, lp)
        }
    }

    private fun buildItem(data: ComponentProduct): View {
        // Computed on first use: a 1080-pixel-wide screen gives 360, used as both width and height
        // of the resized image.
        if (sPicSize == 0) {
            sPicSize = activityHost.resources.displayMetrics.widthPixels / 3
        }
        val view = LayoutInflater.from(activityHost).inflate(R.layout.auto_recommand_product_item, container, false)
        val ivImg = view.findViewById<ImageView>(R.id.iv_main)
        val tvPrice = view.findViewById<TextView>(R.id.tv_price)
        val imgUrl = OssComposer().resize(sPicSize, sPicSize)
                .apply(data.mainImage ?: "")
        ImageLoader.with(itemView.context)
                .loadImage(imgUrl, ivImg)
        // Visitor status from ComponentProductViewHolder.isVisitor affects the formatting, and an
        // empty result hides the price view.
        val price = PriceFormatter.formatDecimalPrice(itemView.context, data.salePrice
                ?: "", ComponentProductViewHolder.isVisitor())
        if (price.isNotEmpty()) {
            tvPrice.text = formatPrice(price)
            tvPrice.visibility = View.VISIBLE
        } else {
            tvPrice.visibility = View.GONE
        }
        // A null id is sent as an empty string, and the resized URL doubles as the preview image.
        view.setOnClickListener { NavHelper.navToProductDetail(activityHost, data.id ?: "", imgUrl) }
        return view
    }

    private fun formatPrice(price: String): CharSequence {
        // Only a leading yuan/yen sign, fullwidth or not, is drawn at 80% size; for example, in
        // "¥12.50" only the sign shrinks. Any other text is returned unchanged.
        if (price.startsWith("￥") || price.startsWith("¥")) {
            val ssb = SpannableString(price)
            ssb.setSpan(RelativeSizeSpan(0.8f), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return ssb
        }
        return price
    }

    companion object {
        private var sPicSize = 0
    }
}
