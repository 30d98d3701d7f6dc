/*
 * Shows up to three product images in a RecyclerView, one per URL in the list, each as a square
 * thumbnail with a mask over it. onBindViewHolder passes the URL at the row's position to the
 * holder. The holder builds a resized URL and loads it into its image view. The pixel size is
 * computed once and kept in the companion, so every adapter instance shares it.
 */
package com.vallevel.platform.module.main.shoppingcart.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class PreCartItemImageAdapter(private val colors: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Stays negative until the first bind converts 54dp to pixels, and that value is reused by
         * all instances afterwards.
         */
        private var imageSize: Int = -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ColorItemViewHolder(parent)
    }

    // Shows at most three images
    override fun getItemCount(): Int {
        // For example, a list of 5 URLs gives 3 rows, so only positions 0 to 2 are bound.
        return if (colors.size > 3) 3 else colors.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates ColorItemViewHolder, so this cast holds.
        val viewHolder = holder as ColorItemViewHolder
        viewHolder.bindData(colors[position])
    }

    private class ColorItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_detail_color_item, parent, false)) {

        private val ivContent: ImageView

        private val ivHotLabel : ImageView

        private val ivMask : View

        init {
            ivContent = itemView.findViewById(R.id.iv_content)
            ivHotLabel = itemView.findViewById(R.id.iv_hot_label)
            ivMask = itemView.findViewById(R.id.iv_mask)
        }

        fun bindData(imageUrl: String) {
            if(imageSize < 0) {
                imageSize = DisplayUtil.dp2pixel(itemView.context, 54f)
            }
            // OssComposer receives the square size and quality 80 and builds the URL that is
            // actually loaded.
            val url = OssComposer().resize(imageSize, imageSize).quality(80).apply(imageUrl)
            ImageLoader.with(ivContent).loadImage(url, ivContent)
            // Every bind hides the label and shows the mask, so a recycled row keeps no state from
            // its earlier use.
            ivHotLabel.visibility = View.GONE
            ivMask.visibility = View.VISIBLE
            ivMask.setBackgroundResource(R.drawable.product_detail_color_item_image_mask)
        }
    }
}
