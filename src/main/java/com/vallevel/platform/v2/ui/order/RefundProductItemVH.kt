/*
 * Renders one refunded product in a list: its image, name, item number and one inflated row per
 * SKU, plus the summed piece count. bindData clears the SKU container before rebuilding it,
 * because holders are recycled across items. A null item, or null item data, leaves the views as
 * they were.
 */
package com.vallevel.platform.v2.ui.order

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail
import com.vallevel.platform.v2.ui.adapter.AdapterViewData
import com.vallevel.platform.v2.ui.common.VH

class RefundProductItemVH(parent: ViewGroup) : VH<AdapterViewData>(
        LayoutInflater.from(parent.context).inflate(R.layout.refund_product_item, parent, false)
) {

    private val ivGood: ImageView = itemView.findViewById(R.id.iv_goods)

    private val tvName: TextView = itemView.findViewById(R.id.tv_name)

    private val tvNumber: TextView = itemView.findViewById(R.id.tv_number)

    private val tvCount: TextView = itemView.findViewById(R.id.tv_count)

    private val skuArea: LinearLayout = itemView.findViewById(R.id.sku_area)

    override fun bindData(data: AdapterViewData?) {
        // A null result skips binding. Non-null data of another type makes the cast throw
        // ClassCastException.
        val productInfo: RefundDetail.ProductInfo? = data?.getItemData<Any?>() as RefundDetail.ProductInfo?
        productInfo?.let {
            GlideUtil.load(itemView.context, productInfo.mainImageUrl(), ivGood)
            tvName.text = productInfo.productName()

            // Without this, a reused holder would keep the previous product's SKU rows.
            skuArea.removeAllViews()
            // Sums the per-SKU counts. For example, SKUs with 2 and 3 pieces give "5件".
            var totalCount = 0
            val inflater = LayoutInflater.from(itemView.context)
            for (item in productInfo.skus()) {
                totalCount += item.totalCount()
                val view = inflater.inflate(R.layout.refund_goods_size_item, skuArea, false)
                val tvColorSize = view.findViewById<TextView>(R.id.tv_color_size)
                // This local shadows the tvCount field. It fills the per-row count, and the field
                // gets the total at the end.
                val tvCount = view.findViewById<TextView>(R.id.tv_count)
                val tvAmount = view.findViewById<TextView>(R.id.tv_amount)
                // For example, color "Red" and size "M" give "Red/M码".
                tvColorSize.text = String.format("%s/%s码", item.productColor(), item.productSize())
                tvCount.text = String.format("x%d", item.totalCount())
                // Two decimals, so 12.5 shows as "计:￥12.50".
                tvAmount.text = String.format("计:￥%.2f", item.totalMoney())
                skuArea.addView(view, LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            tvCount.text = String.format("%d件", totalCount)
            tvNumber.text = productInfo.itemNumber()

        }
    }
}
