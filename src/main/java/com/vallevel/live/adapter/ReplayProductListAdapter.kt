/*
 * Shows a replay's products in a RecyclerView, with a single placeholder row when the list is
 * empty. getItemCount, getItemViewType and onBindViewHolder all branch on dataList.isEmpty(). An
 * empty list therefore yields one TYPE_EMPTY row bound with null, and a non-empty list yields one
 * TYPE_NORMAL row per product. Product rows report clicks as positions, which the lambda in
 * onCreateViewHolder turns back into dataList entries for onItemClicked. The pixel size of the
 * images is kept in a companion field, so every product row shares it.
 */
package com.vallevel.live.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.fragment.ReplayViewModel
import com.vallevel.live.model.ReplayProduct

class ReplayProductListAdapter(
    private val dataList: List<ReplayProduct>,
    private val onItemClicked: (item: ReplayProduct) -> Unit
) : RecyclerView.Adapter<ReplayProductListAdapter.ItemViewHolder>() {

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_EMPTY = 1

        private const val IMAGE_SIZE_DP = 83f

        /**
         * Pixel size for product images. It stays -1 until the first product bind converts
         * IMAGE_SIZE_DP with the device's display metrics; at density 3.0, 83dp gives 249.
         */
        private var sImageSize = -1
    }

    /**
     * Common base type, so onBindViewHolder can call bindData without knowing which kind of row it
     * holds.
     */
    abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        abstract fun bindData(data: ReplayProduct?)
    }

    private class EmptyItemViewHolder(parent: ViewGroup) : ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.replay_empty_talking_item,
            parent,
            false
        )
    ) {

        override fun bindData(data: ReplayProduct?) {
        }
    }

    private class ProductItemViewHolder(
        parent: ViewGroup,
        private val onItemClicked: (position: Int) -> Unit
    ) : ItemViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.replay_product_item,
            parent,
            false
        )
    ) {

        private val image: ImageView = itemView.findViewById(R.id.image)
        private val tvIndex: TextView = itemView.findViewById(R.id.tv_index)
        private val tvTalking: TextView = itemView.findViewById(R.id.tv_talking)
        private val tvLabel: TextView = itemView.findViewById(R.id.tv_bottom_label)
        private val tvTimeLabel: TextView = itemView.findViewById(R.id.tv_time_label)

        private var data: ReplayProduct? = null

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, not bind time, so the click maps to the
                // row's current slot; it can be RecyclerView.NO_POSITION (-1) while a change is
                // pending, and such a click is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClicked(position)
                }
            }
        }

        override fun bindData(data: ReplayProduct?) {
            this.data = data

            // The size is computed on the first bind only and then reused by all rows, because the
            // field lives in the companion object rather than in each holder.
            if (sImageSize <= 0) {
                sImageSize = itemView.resources.run {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        IMAGE_SIZE_DP,
                        displayMetrics
                    ).toInt()
                }
            }

            ImageLoader.loadImage(data?.imageUrl() ?: "", image, sImageSize)
            tvIndex.text = data?.index()?.toString()
            // A null item counts as not talking. Talking rows show tvTalking and tvLabel and hide
            // the index and time; other rows do the reverse, so one pair of views is visible at a
            // time.
            val talking = data?.isTalking() ?: false
            val talkLabelVisibility = if (talking) View.VISIBLE else View.GONE
            val rankLabelVisibility = if (talking) View.GONE else View.VISIBLE
            tvTalking.visibility = talkLabelVisibility
            tvLabel.visibility = talkLabelVisibility
            tvIndex.visibility = rankLabelVisibility
            tvTimeLabel.visibility = rankLabelVisibility
            // Missing data gives 0, which is still formatted and shown. The value is widened to
            // Long for ReplayViewModel.formatTimeDuration.
            val time = data?.startTime() ?: 0
            tvTimeLabel.text = ReplayViewModel.formatTimeDuration(time.toLong())
        }

    }

    override fun getItemViewType(position: Int) = if (dataList.isEmpty()) {
        TYPE_EMPTY
    } else {
        TYPE_NORMAL
    }

    /**
     * Returns 1 for an empty list, so the placeholder row chosen by getItemViewType is displayed.
     */
    override fun getItemCount(): Int {
        return if (dataList.isEmpty()) {
            1
        } else {
            dataList.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> EmptyItemViewHolder(parent)
            else -> {
                // The holder passes its adapter position, which indexes dataList directly because
                // product rows are only created when the list is non-empty.
                ProductItemViewHolder(parent) { position ->
                    onItemClicked(dataList[position])
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        if (dataList.isEmpty()) {
            holder.bindData(null)
        } else {
            holder.bindData(dataList[position])
        }
    }
}
