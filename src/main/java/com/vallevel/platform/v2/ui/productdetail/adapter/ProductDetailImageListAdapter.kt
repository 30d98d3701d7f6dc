/*
 * Shows a product's images as a list that starts with a bold title row, followed by one row per
 * image URL. Each image is requested at screen width and quality 80, and its row height is fitted
 * to the image's aspect ratio. The first view-holder creation builds a full-screen image viewer
 * once and wires it to a shared view model for downloads, progress dialogs and toasts. Tapping an
 * image opens that viewer at the tapped image. summit replaces the URLs, refreshes the list and
 * preloads the same resized images through Glide.
 */
package com.vallevel.platform.v2.ui.productdetail.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.apkfuns.logutils.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.vallevel.library.wigets.ProgressCancelListener
import com.vallevel.platform.R
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.SimpleLoader
import com.vallevel.platform.v2.ui.productdetail.ProductDetailPicListViewModel
import com.vallevel.platform.v2.utils.ProgressUtil
import com.vallevel.platform.widgets.DecorationLayout
import com.dorletec.util.android.ContextHelper
import com.dorletec.util.android.DisplayUtil
import com.dorletec.util.imageloader.ImageLoader
import com.dorletec.util.oss.OssComposer
import java.util.concurrent.atomic.AtomicBoolean

class ProductDetailImageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Flips to true on the first setupImageWatcher call so the viewer and observers are set up
     * once per adapter; ivHelper is assigned only there.
     */
    private val imageWatcherInitializer = AtomicBoolean(false)
    private val imageList = mutableListOf<String>()
    private lateinit var ivHelper: ImageWatcherHelper

    /**
     * Title row is built in code and never rebound; it always occupies adapter position 0.
     */
    private class TitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        TextView(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = DisplayUtil.dp2pixel(context, 10f)
            }
            setText(R.string.product_toolbar_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            setTextColor(Color.BLACK)
            typeface = Typeface.DEFAULT_BOLD
            setPadding(
                DisplayUtil.dp2pixel(context, 16f),
                DisplayUtil.dp2pixel(context, 16f),
                DisplayUtil.dp2pixel(context, 16f),
                DisplayUtil.dp2pixel(context, 16f)
            )
            setBackgroundResource(R.drawable.white_background_top_radius_10dp)
        }
    )

    private class ImageViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.product_detail_image_item,
            parent,
            false
        )
    ) {
        private val imageView: ImageView = itemView.findViewById(R.id.iv_image)

        // Uses the same resize and quality chain as preDownload, so the requested URL matches the
        // preloaded one.
        fun bindResource(imageUrl: String?) {
            ImageLoader
                .with(imageView)
                .loadImage(
                    model = OssComposer()
                        .resize(itemView.resources.displayMetrics.widthPixels)
                        .quality(80)
                        .apply(imageUrl.orEmpty()),
                    target = buildImageTarget(imageView), options = null, listener = null,
                )
        }

        private fun buildImageTarget(imageView: ImageView) =
            object : DrawableImageViewTarget(imageView) {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    super.onResourceReady(resource, transition)
                    // Scales the image to full screen width. For example, on a 1080 px wide screen
                    // a 540×900 drawable gives ratio 2.0 and a row height of 1800 px.
                    val imageHeight = resource.intrinsicHeight
                    val imageWidth = resource.intrinsicWidth
                    val viewRatio =
                        imageView.resources.displayMetrics.widthPixels.toFloat() / imageWidth
                    val realHeight = (imageHeight * viewRatio).toInt()
                    // Reassigning layoutParams, rather than only mutating them, makes the row
                    // request a new layout with the computed height.
                    itemView.layoutParams =
                        itemView.layoutParams.apply {
                            width = ViewGroup.LayoutParams.MATCH_PARENT
                            height = realHeight
                        }
                }
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val pContext = parent.context
        // Runs for every new holder, but the atomic flag makes every call after the first return
        // immediately.
        setupImageWatcher(pContext)
        // viewType 0 comes only from position 0 in getItemViewType.
        if (viewType == 0) {
            return TitleViewHolder(parent)
        }

        return ImageViewHolder(parent).apply {
            itemView.setOnClickListener {
                // Subtracts the title row. For example, adapter position 3 maps to imageList index
                // 2.
                val position = this.bindingAdapterPosition - 1
                if (position < imageList.size) showImageWatcher(position)
            }
        }
    }

    /**
     * One extra row for the title, so an empty image list still shows the title.
     */
    override fun getItemCount(): Int = imageList.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position 0 is the static title; image rows read index position − 1.
        if (position > 0) {
            (holder as ImageViewHolder).bindResource(imageList[position - 1])
        }
    }

    /**
     * Passes every URL so the viewer can page through them all, starting at pos.
     */
    private fun showImageWatcher(pos: Int) =
        ivHelper.show(imageList.map { Uri.parse(it) }, pos)

    /**
     * Copies the given list into this adapter's own list, then rebinds all rows.
     */
    fun summit(context: Context, imageList: List<String>) {
        this.imageList.clear()
        this.imageList.addAll(imageList)
        notifyDataSetChanged()
        preDownload(context)
    }

    private fun preDownload(context: Context)
    {
        val manager = Glide.with(context)
        val widthPixels = context.resources.displayMetrics.widthPixels
        imageList.forEach { url->
            val uri = OssComposer().resize(widthPixels).quality(80).apply(url)
            // Only warms Glide's cache for each URL; nothing is shown here.
            manager.load(uri).preload()
        }
    }
    /**
     * 初始化查图工具
     */
    private fun setupImageWatcher(context: Context) {
        // compareAndSet lets only the first caller pass, even if called from several threads.
        if (!imageWatcherInitializer.compareAndSet(false, true)) return
        val mDecorationLayout = DecorationLayout(context)
        val pActivity =
            ContextHelper(context).findFragmentActivityContext() ?: throw kotlin.IllegalStateException("Invalid context")
        val viewModel = ViewModelProvider(pActivity).get(ProductDetailPicListViewModel::class.java)
        viewModel.getShowProgressLiveData().observe(pActivity, object : Observer<Boolean> {
            override fun onChanged(show: Boolean) {
                // Cancelling the progress dialog cancels the running download in the view model.
                if (show)
                    ProgressUtil.showProgressDialog(pActivity, pActivity, object : ProgressCancelListener {
                        override fun onCancelProgress() {
                            viewModel.cancelDownload()
                        }

                    })
                else
                    ProgressUtil.hideProgress(pActivity)
            }

        })

        viewModel.toastMessageLiveData.observe(pActivity, object : Observer<String>{
            override fun onChanged(message: String?) {
                // Null or empty messages are ignored.
                message?.let {
                    if (it.isNotEmpty()) FlexibleToast.showCustomToast(pActivity, message)
                }
            }
        })

        // The DecorationLayout is both the viewer's overlay and its page-change listener, and it
        // also keeps a reference back to the helper.
        ivHelper = ImageWatcherHelper
                .with(pActivity, SimpleLoader())
                .setOtherView(mDecorationLayout)
                .addOnPageChangeListener(mDecorationLayout)
        mDecorationLayout.attachImageWatcher(ivHelper)
        mDecorationLayout.setOnPictureDownloadListener(object : DecorationLayout.OnPictureDownloadListener {
            override fun onDownload(position: Int) {
                // The index comes from the viewer and is checked against the current list, which
                // summit may have replaced.
                if (position < imageList.size) {
                    LogUtils.d(imageList[position])
                    viewModel.downloadImages(listOf(imageList[position]))
                }
            }

            override fun onDownloadAll() {
                viewModel.downloadImages(imageList)
            }
        })
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is the title type (0); every other position is an image row (1).
        return if (position == 0) 0 else 1
    }
}
