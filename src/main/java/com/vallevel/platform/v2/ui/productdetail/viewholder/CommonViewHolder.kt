/*
 * Binds the shared product-detail block of three optional rows: product parameters, transaction
 * records and supported services. Each row is driven by one list on ProductInfo and is hidden when
 * that list is null or empty. The parameter and record rows show a joined summary and, on click,
 * open a full fragment through NavHelper for the same saleProductId. The service row is rebuilt as
 * one generated TextView per item.
 */
package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vallevel.platform.R
import com.vallevel.platform.module.productdatails.ProductDetailParamsFragment
import com.vallevel.platform.module.productdatails.RecordTransactionFragment
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.utils.NavHelper
import com.dorletec.util.android.DisplayUtil

class CommonViewHolder(parent: ViewGroup) : DetailViewHolder(parent, R.layout.product_detail_common_component) {
    companion object {
        /**
         * Result of DisplayUtil.dp2pixel for 4f, shared by all instances; 0 means it has not been
         * computed yet, so the first service item fills it in.
         */
        private var sPadding4dp = 0
    }

    private val paramsActionArea: View = itemView.findViewById(R.id.action_view_props)
    private val tvProps: TextView = itemView.findViewById(R.id.tv_props)
    private val recordActionArea: View = itemView.findViewById(R.id.action_record)
    private val tvRecord: TextView = itemView.findViewById(R.id.tv_record)
    private val serviceArea: LinearLayout = itemView.findViewById(R.id.service_area)
    private val serviceList: LinearLayout = itemView.findViewById(R.id.service_list)



    override fun bindData(info: ProductInfo) {
        val params = info.params ?: emptyList()
        if (params.isEmpty()) {
            paramsActionArea.visibility = View.GONE
        } else {
            paramsActionArea.visibility = View.VISIBLE
            // Each entry becomes "name: value" and entries are joined by the ideographic comma, so
            // params a=1 and b=2 show as "a: 1、b: 2".
            tvProps.text = params.joinToString(separator = "、") { "${it.name}: ${it.value}" }
            // The listener captures this info and each bind replaces it, so a recycled holder
            // navigates for the product it was last bound to.
            paramsActionArea.setOnClickListener {
                NavHelper.navToCommonFragmentLightAppBarDestination(
                    it.context,
                    ProductDetailParamsFragment::class.java,
                    it.context.getString(R.string.text_product_params),
                    ProductDetailParamsFragment.buildArguments(info.saleProductId)
                )
            }
        }

        val transactionRecordControl = info.transactionRecordControl ?: emptyList()
        if (transactionRecordControl.isEmpty()) {
            recordActionArea.visibility = View.GONE
        } else {
            recordActionArea.visibility = View.VISIBLE
            tvRecord.text = transactionRecordControl.joinToString(separator = "、") { it.title }
            recordActionArea.setOnClickListener {
                NavHelper.navToCommonFragmentLightAppBarDestination(
                    it.context,
                    RecordTransactionFragment::class.java,
                    it.context.getString(R.string.trading_record),
                    RecordTransactionFragment.buildArguments(info.saleProductId)
                )
            }
        }

        // This local list shadows the serviceList field, which is why the container below is
        // reached through this.
        val serviceList = info.supportedService ?: emptyList()
        if (serviceList.isEmpty()) {
            serviceArea.visibility = View.GONE
        } else {
            serviceArea.visibility = View.VISIBLE
            // Clearing first keeps a rebind from stacking a second copy of the items onto the ones
            // already added.
            this.serviceList.removeAllViews()
            for (service in serviceList) {
                this.serviceList.addView(buildServiceItemView(service))
            }
        }
    }

    private fun buildServiceItemView(service: ProductInfo.ControlItem): View {
        if (sPadding4dp == 0) {
            sPadding4dp = DisplayUtil.dp2pixel(itemView.context, 4f)
        }
        return TextView(itemView.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = sPadding4dp
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_success, 0, 0, 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(Color.parseColor("#333333"))
            text = service.title
        }
    }
}
