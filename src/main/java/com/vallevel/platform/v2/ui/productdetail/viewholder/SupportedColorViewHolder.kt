package com.vallevel.platform.v2.ui.productdetail.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.productdetail.ProductDetailViewModel
import com.vallevel.platform.v2.ui.productdetail.ProductInfo
import com.vallevel.platform.v2.ui.productdetail.SaleChampionDialog
import com.vallevel.platform.v2.utils.SharedPrefs
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer

/**
 * SupportedColorViewHolder shows a small thumbnail of the product's first banner beside a
 * horizontal strip of color swatches. Swatch highlighting follows the view model's
 * selectedColorImageIndex and bannerViewMode.
 */
class SupportedColorViewHolder constructor(parent: ViewGroup) :
        DetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_detail_supported_colors_holder, parent, false)) {

    companion object {
        /**
         * Pixel size used for the main thumbnail and for every swatch image. The first holder sets
         * it from 54dp, and later holders reuse that value.
         */
        private var imageSize = 0
    }

    private val mainPictureArea = itemView.findViewById<View>(R.id.main_picture_area)
    val rvColors = itemView.findViewById<RecyclerView>(R.id.rv_colors)


    init {
        rvColors.layoutManager = LinearLayoutManager(rvColors.context, LinearLayoutManager.HORIZONTAL, false)
        if (imageSize == 0) {
            imageSize = DisplayUtil.dp2pixel(itemView.context, 54f)
        }
        // A tap resets the selection to index -1 and view mode 0. It does this only when the
        // current mode is not already 0; in mode 0 the tap does nothing.
        mainPictureArea.setOnClickListener {
            if (viewModel.bannerViewMode != 0) {
                viewModel.updateSelectedColorImageIndexAndViewMode(-1, 0)
            }
        }
    }


    /**
     * This observer runs on each change of selectedColorImageIndex. An index of -1, or view mode
     * 0, clears every selected flag. In mode 1 only the matching index is flagged: with three
     * colors and index 2, only the third is selected. Any other mode leaves the flags as they are.
     */
    private val selectedColorIndexObserver = object : Observer<Int?> {
        override fun onChanged(integer: Int?) {
            val productInfo = viewModel.getProductInfo()
            if (integer == -1 || viewModel.bannerViewMode == 0) {
                productInfo?.colors?.forEach { it.selected = false }
                rvColors.adapter?.notifyDataSetChanged()
                return
            }
            // A null product info gives an empty list, so nothing is flagged, but the redraw in
            // mode 1 still runs.
            val colors = productInfo?.colors ?: emptyList()

            when (viewModel.bannerViewMode) {
                1 -> {
                    colors.forEachIndexed { index, colorItem -> colorItem.selected = (integer != null && index == integer) }
                    rvColors.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun bindData(info: ProductInfo) {
        val colors = info.colors ?: emptyList()
        // Each bind creates a new adapter over the colors of the info passed in here.
        rvColors.adapter = ColorItemAdapter(colors)

        // The observer is registered only when the context resolves to a FragmentActivity. That
        // activity is the lifecycle owner, so observation lasts as long as the activity. On a
        // rebind, LiveData ignores the same observer passed again with the same owner.
        itemView.context.run { ContextHelper(this).findFragmentActivityContext() }?.run {
            viewModel.selectedColorImageIndex.observe(this, selectedColorIndexObserver)
        }

        val ivContent = mainPictureArea.findViewById<ImageView>(R.id.iv_content)
        val bannerList = info.bannerList ?: emptyList()
        // With no banners, the thumbnail keeps whatever image it already had.
        if (bannerList.isEmpty()) {
            return
        }
        ImageLoader.with(ivContent)
                .loadImage(OssComposer().resize(imageSize, imageSize).quality(80).apply(bannerList[0]), ivContent)
    }


    /**
     * The adapter neither copies nor watches its list. After selected flags change,
     * notifyDataSetChanged must be called for the swatches to redraw.
     */
    private class ColorItemAdapter(private val colors: List<ProductInfo.ColorItem>) : RecyclerView.Adapter<ColorItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorItemViewHolder {
            return ColorItemViewHolder(parent)
        }

        override fun getItemCount(): Int {
            return colors.size
        }

        override fun onBindViewHolder(holder: ColorItemViewHolder, position: Int) {
            holder.bindData(colors[position])
        }

    }

    private class ColorItemViewHolder constructor(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.product_detail_color_item, parent, false)) {
        private val ivContent = itemView.findViewById<ImageView>(R.id.iv_content)
        private val ivHotLabel = itemView.findViewById<ImageView>(R.id.iv_hot_label)
        private val ivMask = itemView.findViewById<View>(R.id.iv_mask)

        init {
            // The tap reads colors from the view model, not from the adapter's list. The bounds
            // check skips the NO_POSITION value (-1) that can occur during layout changes.
            // Selecting the position in mode 1 then fires the outer observer, which highlights
            // this swatch.
            itemView.setOnClickListener { _ ->
                val viewModel: ProductDetailViewModel = getViewModel()
                val colors = viewModel.getProductInfo()?.colors ?: emptyList()
                val position = bindingAdapterPosition
                if (position >= 0 && position < colors.size) {
                    colors[position].apply {

                        // For a hot color, the dialog appears only while the stored flag is still
                        // true. The flag is then set to false, so later taps skip the dialog.
                        if (isHot == 1 && alertHostSale(name)) {
                            SaleChampionDialog().show(getHostActivity().supportFragmentManager, null)
                            saveAlreadyAlert(name)
                        }


                    }
                    getViewModel().updateSelectedColorImageIndexAndViewMode(position, 1)
                }
            }
        }

        private fun saveAlreadyAlert(color: String) {
            SharedPrefs(itemView.context)
                    .putBoolean(generateColorKey(color), false)
        }

        private fun generateColorKey(color: String): String {
            getViewModel().getProductInfo()
            return "com.vallevel:alertColorChampion"
        }

        /**
         * Returns true until saveAlreadyAlert has stored false; true is also the default when
         * nothing is stored.
         */
        private fun alertHostSale(color: String): Boolean {
            return SharedPrefs(itemView.context)
                    .getBoolean(generateColorKey(color), true)
        }

        fun bindData(color: ProductInfo.ColorItem) {
            ImageLoader.with(ivContent)
                    .loadImage(OssComposer().resize(imageSize, imageSize).quality(80).apply(color.image), ivContent)
            ivHotLabel.visibility = if (color.isHot == 1) View.VISIBLE else View.GONE

            // The mask is always visible. Only its background changes, between the selected
            // drawable and the plain mask.
            ivMask.visibility = View.VISIBLE

            if (color.selected) {
                ivMask.setBackgroundResource(R.drawable.product_detail_color_item_selected_bg)
            } else {
                ivMask.setBackgroundResource(R.drawable.product_detail_color_item_image_mask)
            }

        }

        /**
         * Throws when no FragmentActivity is found, so the click handler fails in such a context.
         */
        private fun getHostActivity(): FragmentActivity {
            return ContextHelper(itemView.context).findFragmentActivityContext()
                    ?: throw IllegalStateException("Invalid context")
        }

        private fun getViewModel(): ProductDetailViewModel {
            // The view model is scoped to the host activity, so every swatch in that activity gets
            // the same ProductDetailViewModel instance.
            return ViewModelProvider(getHostActivity())[ProductDetailViewModel::class.java]
        }
    }
}
