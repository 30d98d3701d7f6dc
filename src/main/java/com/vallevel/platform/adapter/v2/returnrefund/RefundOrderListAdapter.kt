/*
 * Binds one return/refund record to its card and fills a nested horizontal list with its product
 * pictures. convert sets the labels and hides the type and state labels when their text is empty.
 * It also registers the detail button, so taps reach this adapter's item-child click listener. The
 * private ImageAdapter only loads each product's picture through GlideUtil.
 */
package com.vallevel.platform.adapter.v2.returnrefund

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.v2.api.ReturnRefundApi

/**
 * Return and refund records: type, number, state, up to four product pictures, the count and the
 * date, and a detail button (an item child click).
 */
class RefundOrderListAdapter(data: List<ReturnRefundApi.ReturnRefundOrderInfo>?) :
    BaseQuickAdapter<ReturnRefundApi.ReturnRefundOrderInfo, BaseViewHolder>(
        R.layout.tk_recycle_return_process_item_layout, data
    ) {

    override fun convert(helper: BaseViewHolder, item: ReturnRefundApi.ReturnRefundOrderInfo) {
        // setGone(id, true) keeps a view visible, so an empty return_type_name or state_name hides
        // its label.
        helper.setText(R.id.tvState, item.return_type_name)
            .setGone(R.id.tvState, item.return_type_name.isNotEmpty())
            .setText(R.id.tvReturnNumber, item.return_number)
            .setText(R.id.tvStateName, item.state_name)
            .setGone(R.id.tvStateName, item.state_name.isNotEmpty())
            .setText(
                R.id.tvReturnCount,
                mContext.getString(R.string.return_refund_recycle_process_return_count, item.return_count)
            )
            .setText(R.id.tvReturnRefundRecycleDate, item.create_date)
            .setGone(R.id.tvCheckMoreProduct, item.product_list.size > 4)
            .addOnClickListener(R.id.btnReturnRefundRecycleDetail)

        val images = helper.getView<RecyclerView>(R.id.recyclerReturnImg)
        // A new layout manager and a new ImageAdapter are made on every bind, so a recycled card
        // never keeps the pictures of its previous record.
        images.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        // take(4) caps the pictures: with six products, the first four are shown.
        images.adapter = ImageAdapter(item.product_list.take(4))
    }

    private class ImageAdapter(data: List<ReturnRefundApi.ReturnRefundProductInfo>) :
        BaseQuickAdapter<ReturnRefundApi.ReturnRefundProductInfo, BaseViewHolder>(
            R.layout.p10_return_process_img_item, data
        ) {
        override fun convert(helper: BaseViewHolder, item: ReturnRefundApi.ReturnRefundProductInfo) {
            // A null image URL is passed on as an empty string rather than as null.
            GlideUtil.load(mContext, item.productImgUrl ?: "", helper.getView<View>(R.id.ivReturnImg) as ImageView)
        }
    }
}
