/*
 * Shows the pre-sale shipping notice by formatting the activity's deliver timestamp as month and
 * day inside a fixed Chinese sentence; nothing is bound when the product has no activity info.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 预售
 *
 */
class PreSaleViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_pre_sale_component) {
    private val tvDeliverDesc: TextView = itemView.findViewById(R.id.tv_pre_sale_info)

    override fun bindData(info: ProductInfo) {
        val activityInfo = info.activityInfo ?: return

        // Date reads the value as milliseconds since the epoch, and the formatter uses the default
        // time zone.
        val timestamp = activityInfo.preSaleDeliverTimestamp
        val date = Date(timestamp)
        val calendar = Calendar.getInstance()
        calendar.time = date
        val dateFormat = SimpleDateFormat("MM月dd", Locale.CHINESE)
        val dateString = dateFormat.format(date)


        tvDeliverDesc.text = "此商品正在参加预售活动，预计${dateString}号发货"
    }
}
