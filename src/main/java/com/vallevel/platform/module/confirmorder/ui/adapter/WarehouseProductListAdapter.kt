/*
 * Shows a warehouse's products as a RecyclerView list of fixed-size thumbnails with counts, one
 * view holder per ProductItem in the list given to the adapter. Each holder loads its image
 * through an OSS resize URL and the image loader. When the item is a PlaceHolderProductItem, the
 * holder switches to a "view more" cell. Tapping any cell reads editStationedData from the
 * ConfirmViewModel scoped to the host activity, serializes it to JSON and opens
 * ConfirmProductListFragment inside UnContentActivity. All holders share the thumbnail pixel size,
 * which is computed on the first bind.
 */
package com.vallevel.platform.module.confirmorder.ui.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView

import com.vallevel.platform.R
import com.vallevel.platform.module.confirmorder.ConfirmProductListFragment
import com.vallevel.platform.module.confirmorder.ConfirmViewModel
import com.vallevel.platform.module.confirmorder.ui.ProductItem
import com.vallevel.platform.module.confirmorder.ui.ViewModelProviderViewHolder
import com.vallevel.platform.module.confirmorder.ui.WarehouseItemViewHolder
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

class WarehouseProductListAdapter(private val products: List<ProductItem>) : RecyclerView.Adapter<WarehouseProductListAdapter.ViewHolder>() {

    class ViewHolder(parent: ViewGroup):
            ViewModelProviderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.choose_logistics_product_item, parent, false)) {
        private val ivMain = itemView.findViewById<ImageView>(R.id.iv_main)
        private val tvCount = itemView.findViewById<TextView>(R.id.tv_count)
        private val tvViewMore = itemView.findViewById<TextView>(R.id.tv_view_more)

        /**
         * Owned by this holder and reused on every bind; bindData starts each URL chain with
         * clear().
         */
        private val ossComposer = OssComposer()

        companion object {
            // Thumbnail size in pixels, computed once from 80dp
            private var sImageSize = 0
        }
        /**
         * Looked up again on each access rather than cached; because the host activity is used as
         * the ViewModelStoreOwner, every holder in the same activity gets the same activity-scoped
         * instance.
         */
        private val confirmViewModel: ConfirmViewModel
            get() = ViewModelProvider(getActivityHost() as ViewModelStoreOwner).get(ConfirmViewModel::class.java)


        private val viewMoreListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                val editStationedData = confirmViewModel.editStationedData
                // The fragment receives the view model's data as a JSON string argument rather
                // than as the object itself.
                val json = GsonUtil.getInstance().toJson(editStationedData)
                UnContentActivity.intentFor(itemView.context, ConfirmProductListFragment::class.java,
                        ConfirmProductListFragment.getArgs(json),
                        "商品明细")
            }
        }

        init {
            // Set on the whole item view of every holder, so placeholder and normal product cells
            // alike open the full product list.
            itemView.setOnClickListener(viewMoreListener)
        }


        fun bindData(product: ProductItem) {

            // Zero means no size yet: the first bind on any holder converts 80dp to pixels with
            // this view's context, and every later bind reuses that value.
            if (sImageSize == 0) {
                sImageSize = DisplayUtil.dp2pixel(itemView.context, 80f)
            }
            if (!TextUtils.isEmpty(product.picUrl)) {
                // The empty check above already rules out null, so the elvis fallback only
                // satisfies the nullable type.
                val ossUrl = ossComposer.clear().resize(sImageSize, sImageSize).apply(product.picUrl ?: "")
                ImageLoader.with(itemView.context).loadImage(ossUrl, ivMain)
            }
            tvCount.text = itemView.context.getString(R.string.number_string, product.count.toString())

            // INVISIBLE rather than GONE keeps the image and count space, so a placeholder cell
            // stays the size of a product cell; both branches set all three views because recycled
            // holders can switch between item kinds.
            if (product is WarehouseItemViewHolder.PlaceHolderProductItem) {
                tvCount.visibility = View.INVISIBLE
                ivMain.visibility = View.INVISIBLE
                tvViewMore.visibility = View.VISIBLE
            } else {
                tvCount.visibility = View.VISIBLE
                ivMain.visibility = View.VISIBLE
                tvViewMore.visibility = View.INVISIBLE
            }
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds straight from the list passed to the constructor, whose size getItemCount reports,
        // so positions stay valid only while that list is not changed behind the adapter.
        holder.bindData(products[position])
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
