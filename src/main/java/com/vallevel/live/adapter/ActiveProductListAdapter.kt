/*
 * Shows a list of TalkingProduct rows (image, index, item number) and hands the tapped row's
 * product back to the caller. onCreateViewHolder gives each holder a lambda that turns a clicked
 * adapter position into a productList lookup. The holder therefore only knows positions, and the
 * adapter owns the data. Rows are filled in onBindViewHolder through bindData, and the list is
 * only read here.
 */
package com.vallevel.live.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.model.TalkingProduct

class ActiveProductListAdapter(private val productList: List<TalkingProduct>, private val onProductClicked: (TalkingProduct) -> Unit) : RecyclerView.Adapter<ActiveProductListAdapter.ProductItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemViewHolder {
        // The lambda indexes productList at click time, so the reported position must be valid for
        // the list the adapter currently holds.
        return ProductItemViewHolder(parent) { position -> onProductClicked(productList[position]) }
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ProductItemViewHolder, position: Int) {
        holder.bindData(productList[position])
    }

    class ProductItemViewHolder(parent: ViewGroup, onItemClicked: (Int) -> Unit)
        : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.live_active_product_item, parent, false)) {

        private val image = itemView.findViewById<ImageView>(R.id.image)
        private val tvIndex = itemView.findViewById<TextView>(R.id.tv_index)
        private val tvNumber = itemView.findViewById<TextView>(R.id.tv_number)
        init {
            // adapterPosition is read at click time, not bind time, so a recycled holder reports
            // its current row; during a pending layout it can be NO_POSITION (-1), and such a
            // click is ignored.
            itemView.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClicked(position)
            }
        }

        /**
         * Null data is accepted: ImageLoader gets an empty URL and both TextViews get null text,
         * which TextView shows as empty.
         */
        fun bindData(data : TalkingProduct?) {
            ImageLoader.loadImage(data?.imageUrl() ?: "", image)
            tvIndex.text = data?.index()?.toString()
            tvNumber.text = data?.itemNumber()
        }
    }
}
