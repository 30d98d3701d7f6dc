/*
 * Lists SaleProduct rows with index, picture, name, price, sold-out mark, sale tag and replay
 * button, and routes three kinds of taps to a Callbacks implementation. onCreateViewHolder gives
 * each holder three position lambdas that look products up in dataList; the holder only reports
 * adapterPosition. The picture size in pixels is computed from 83dp in the first holder's init,
 * kept in the companion and shared by all holders. isNormalUser decides whether a non-positive
 * price is hidden, and it is passed on to PriceCompat.formatPrice.
 */
package com.vallevel.live.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.live.utils.PriceCompat

class ProductListAdapter(private val isNormalUser: Boolean, private val dataList: List<SaleProduct>, private val callback: Callbacks) : RecyclerView.Adapter<ProductListAdapter.SaleProductViewHolder>() {

    interface Callbacks {
        fun openSku(product: SaleProduct)
        fun playBack(product: SaleProduct)
        fun navToProductDetail(product: SaleProduct)
    }

    companion object {
        /**
         * Stays 0 until the first SaleProductViewHolder has been constructed.
         */
        val pictureSize: Int
            get() = sPictureSize

        private val TAG = ProductListAdapter::class.java.simpleName
        private var sPictureSize = 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SaleProductViewHolder {
        return SaleProductViewHolder(
                parent,
                { position -> callback.openSku(dataList[position]) },
                { position -> callback.navToProductDetail(dataList[position]) },
                { position -> callback.playBack(dataList[position]) }
        )
    }

    override fun getItemCount(): Int { return dataList.size }

    override fun onBindViewHolder(holder: SaleProductViewHolder, position: Int) {
        holder.bindData(isNormalUser, dataList[position])
    }

    class SaleProductViewHolder(parent: ViewGroup, onOpenSku: (Int) -> Unit, navToProductDetail: (Int) -> Unit, onReplayClicked: (Int) -> Unit)
        : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.sale_product_item, parent, false)) {
        private val tvIndex = itemView.findViewById<TextView>(R.id.tv_index)
        private val image = itemView.findViewById<ImageView>(R.id.image)
        private val vTalkLabel = itemView.findViewById<View>(R.id.talk_label)
        private val tvName = itemView.findViewById<TextView>(R.id.tv_product_name)
        private val tvPrice = itemView.findViewById<TextView>(R.id.tv_price)
        private val tvPriceLabel = itemView.findViewById<TextView>(R.id.tv_price_label)
        private val btnOpenSku : ImageButton = itemView.findViewById(R.id.btn_open_sku)
        private val ivSoldOut : ImageView = itemView.findViewById(R.id.iv_sold_out)
        private val tvTag : TextView = itemView.findViewById(R.id.tv_sale_tag)
        private val btnPlayback = itemView.findViewById<ImageButton>(R.id.btn_play_back)
        private var bindData: SaleProduct? = null
        init {
            btnOpenSku.setOnClickListener {
                val position = this.adapterPosition
                // adapterPosition is NO_POSITION (-1) while a layout is pending, so the >= 0 check
                // drops such clicks.
                if (position >= 0) {
                    onOpenSku(position)
                }
            }
            // Taps elsewhere on the row open the detail; the two buttons have their own listeners
            // and take their own taps.
            itemView.setOnClickListener {
                val position = this.adapterPosition
                if (position >= 0) {
                    navToProductDetail(position)
                }
            }
            btnPlayback.setOnClickListener {
                if (adapterPosition >= 0) {
                    onReplayClicked(adapterPosition)
                }
            }
            // Computed once per process from the first parent's metrics. Example: at density 3.0,
            // 83dp becomes 249px.
            if (sPictureSize == 0) {
                sPictureSize = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        83f,
                        parent.resources.displayMetrics
                ).toInt()
            }
        }

        fun bindData(isNormalUser: Boolean, data: SaleProduct) {
            bindData = data
            tvIndex.text = data.index().toString()
            ImageLoader.loadImage(data.imageUrl(), image, sPictureSize)
            // Every view's visibility is set on both branches, because recycled holders otherwise
            // keep the previous row's state.
            vTalkLabel.visibility = if (data.isTalk()) View.VISIBLE else View.GONE
            // Example: item number "A12" and name "Shirt" show as "A12--Shirt".
            tvName.text = data.itemNumber() + "--" + data.name()

            // The price is hidden only when both conditions hold. INVISIBLE keeps the space, so
            // the row layout does not shift. A price of 0 for a non-normal user is still formatted
            // and shown.
            if (data.price() <= 0 && isNormalUser) {
                tvPrice.visibility = View.INVISIBLE
                tvPriceLabel.visibility = View.INVISIBLE
            } else {
                tvPriceLabel.visibility = View.VISIBLE
                tvPrice.visibility = View.VISIBLE
                tvPrice.text = PriceCompat.formatPrice(isNormalUser, data.price())
            }

            ivSoldOut.visibility = if (data.isSoldOut()) View.VISIBLE else View.GONE

            // The colour is applied only when the tag background is a GradientDrawable and data is
            // a SaleProductInfo. If parseColor cannot read tagColor, the exception is logged and
            // the stroke and text colour keep whatever they held before.
            if (data.showSaleTag()) {
                tvTag.visibility = View.VISIBLE
                 (tvTag.background).let {
                    if (it is GradientDrawable && data is SaleProductInfo) {
                        try {
                            Color.parseColor(data.tagColor).let { color ->
                                it.setStroke(1, color)
                                tvTag.setTextColor(color)
                            }
                        } catch (e: Exception) {
                            Log.e(TAG, "WTF")
                        }
                    }
                }
                tvTag.text = (data as SaleProductInfo).tagName
            } else {
                tvTag.visibility = View.GONE
            }

            // The replay button shows when either recorded or talked equals 1; any other value
            // hides it.
            btnPlayback.visibility = if ((data as SaleProductInfo).recorded == 1 ||
                            data.talked == 1) View.VISIBLE else View.GONE
        }
    }
}
