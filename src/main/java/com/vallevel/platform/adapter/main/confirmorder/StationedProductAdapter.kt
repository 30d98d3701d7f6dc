/*
 * Shows the products of a confirm-order entry in a RecyclerView, with one of two row layouts. The
 * whole list's size picks the layout: exactly one product gets the single-product layout with name
 * and item number, and more than one get the compact layout with only thumbnail and count. Both
 * layouts size their thumbnail from the shared imageSize, which is computed once at construction.
 * Row clicks go to the public onItemClickListener, which may be set or replaced at any time
 * because it is read on each click.
 */
package com.vallevel.platform.adapter.main.confirmorder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.common.utils.OSSUtils
import com.vallevel.components.viewholder.AutoInflateViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.ConfirmOrderProductBean
import com.dorletec.util.imageloader.ImageLoader

class StationedProductAdapter(list: List<ConfirmOrderProductBean>) :
        RecyclerView.Adapter<AutoInflateViewHolder>() {

    private var mData: List<ConfirmOrderProductBean> = list

    /**
     * Thumbnail edge in pixels, used both as the requested image size and as the view width.
     */
    private var imageSize: Int = 0

    var onItemClickListener: OnItemClickListener? = null

    init {
        // 22% of the screen width, truncated; on a 1080 px wide screen 1080 * 0.22 = 237.6, so
        // imageSize is 237.
        imageSize = (ScreenUtils.getScreenWidth() * 0.22).toInt()
    }

    /**
     * The type depends only on the list size, not on position, so every row shares one type: a
     * one-item list gives 0 (single layout), and any other size gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mData.size == 1) {
            0
        } else {
            1
        }

    }

    /**
     * Type 0 maps to the single-product holder; every other value maps to the multi-product
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoInflateViewHolder {
        return if (viewType == 0) {
            StationedSingleProductViewHolder(parent)
        } else {
            StationedProductViewHolder(parent)
        }
    }

    /**
     * Branches on the holder class rather than the view type, so each branch fills only the views
     * its layout declares.
     */
    override fun onBindViewHolder(holder: AutoInflateViewHolder, position: Int) {
        if (holder is StationedProductViewHolder) {
            // The listener gets only the clicked view, not the position, so callers cannot tell
            // which product was tapped.
            holder.itemView.setOnClickListener { v -> onItemClickListener?.onClick(v) }
            holder.productCount.text = holder.productCount.context.getString(
                    R.string.confirm_order_product_count,
                    mData[position].product_count.toString())
            ImageLoader.with(holder.imageThumb.context).loadImage(
                    OSSUtils.resizeFillSize(
                            mData[position].product_img_url,
                            imageSize,
                            imageSize
                    ),
                    holder.imageThumb)
            // The width is written after the load is started and without requestLayout, so it
            // relies on the row not having been laid out yet.
            holder.imageThumb.layoutParams.width = imageSize
        } else if (holder is StationedSingleProductViewHolder) {
            holder.productName.text = mData[position].product_name
            // The name gets twice the thumbnail width, for example 474 px when imageSize is 237.
            holder.productName.layoutParams.width = imageSize * 2
            holder.productItemNumber.text = mData[position].itemNumber
            holder.itemView.setOnClickListener { v -> onItemClickListener?.onClick(v) }
            holder.productCount.text = holder.productCount.context.getString(
                    R.string.confirm_order_product_count,
                    mData[position].product_count.toString()
            )
            ImageLoader.with(holder.imageThumb.context).loadImage(OSSUtils.resizeFillSize(
                    mData[position].product_img_url,
                    imageSize,
                    imageSize
            ), holder.imageThumb)
            holder.imageThumb.layoutParams.width = imageSize
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Compact row used when the list holds more than one product.
     */
    class StationedProductViewHolder(parent: ViewGroup) :
            AutoInflateViewHolder(R.layout.tk_recycler_confirm_stationed_product_item, parent) {
        val imageThumb: ImageView = itemView.findViewById(R.id.iv_product_thumb)
        val productCount: TextView = itemView.findViewById(R.id.tv_product_count)
    }

    /**
     * Row used when the list holds exactly one product; it adds name and item-number views.
     */
    class StationedSingleProductViewHolder(parent: ViewGroup) :
            AutoInflateViewHolder(R.layout.tk_recycler_confirm_stationed_product_single_item, parent) {
        val imageThumb: ImageView = itemView.findViewById(R.id.iv_product_thumb)
        val productCount: TextView = itemView.findViewById(R.id.tv_product_count)
        val productItemNumber: TextView = itemView.findViewById(R.id.tv_product_itemnumber)
        val productName: TextView = itemView.findViewById(R.id.tv_product_name)
    }

    /**
     * Callback for row taps, invoked with the tapped row's view.
     */
    interface OnItemClickListener {
        fun onClick(view: View)
    }

}
