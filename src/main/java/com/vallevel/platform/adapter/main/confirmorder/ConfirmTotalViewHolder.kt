/*
 * Holds a recycled row view for the order total and looks up its total-price text view once, when
 * the holder is created.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean

class ConfirmTotalViewHolder(view: View) : BaseViewHolder(view) {
    val totalPriceTv: TextView = view.findViewById(R.id.tv_item_confirm_total_price)

    fun bindData(mTotalInfoBean: ConfirmOrderTotalInfoBean) {

    }

}
