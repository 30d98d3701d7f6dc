/*
 * Lays out a live-room share card, starts image loads for its tiles without waiting for them, and
 * later renders the whole card into a compressed bitmap. setShareLiveRoomData fills in the title,
 * up to three product tiles, a "more" tile with the product total, a QR code of the room link, the
 * anchor head and name, and an optional cover, and records how many image loads to expect. Every
 * load callback, whether it succeeds or fails, goes through updateLoader, which notifies the
 * listener once the count matches. The engine must be set before the data, because loads are
 * skipped when the engine is null.
 */
package com.vallevel.platform.widgets.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.vallevel.platform.R
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.utils.EncodingUtils
import com.vallevel.platform.utils.GlideUtil
import com.vallevel.platform.utils.Validator
import com.vallevel.platform.utils.imageloader.TkCustomImageEngine
import com.vallevel.platform.widgets.CircleImageView
import com.vallevel.platform.wxapi.WxUtil

class ShareVideoLiveView : FrameLayout {
    companion object {
        /**
         * Tile edge in pixels, 17% of the screen width with the fraction dropped: a
         * 1080-pixel-wide screen gives 183.6, so 183; the companion shares it across all
         * instances.
         */
        private var shareImageSize: Int = (ScreenUtils.getScreenWidth() * 0.17).toInt()
        private var shareImageMargin: Int = ConvertUtils.dp2px(5f)
        /**
         * Edge of the square QR bitmap in pixels, converted from dp once when the companion is
         * initialised.
         */
        private var qrCodeSize: Int = ConvertUtils.dp2px(50f)
    }

    /**
     * Counts image callbacks for the current data set, and updateLoader compares it with
     * imageIndexCount.
     */
    private var loadCount = 0
    private var imageIndexCount = 0
    private lateinit var shareImageParentView: LinearLayout
    private lateinit var ivAuthorHead: CircleImageView
    private lateinit var tvAuthorName: TextView
    private lateinit var tvTitle: TextView
    private lateinit var mContext: Context
    /**
     * Holds the tiles currently in shareImageParentView, with the plain images first and the
     * "more" tile last.
     */
    private lateinit var productImageList: ArrayList<View>
    private lateinit var ivQrCode: ImageView
    private lateinit var ivLiveRoomCover: ImageView

    private var shareLiveRoomInfo: ShareLiveRoomInfo? = null
    private var imageEngine: TkCustomImageEngine? = null
    private var onShareImageLoaderListener: OnShareImageLoaderListener? = null


    constructor(context: Context) : super(context, null) {
        this.mContext = context
        productImageList = ArrayList<View>()
        initView()
    }

    fun setTkCustomImageEngine(engine: TkCustomImageEngine?) {
        this.imageEngine = engine
    }


    /**
     * Does nothing when data is null, so the previous content and counters stay as they were.
     */
    fun setShareLiveRoomData(data: ShareLiveRoomInfo?) {
        this.shareLiveRoomInfo = data
        if (data != null) {
            tvTitle.text = data.title
            // At most four product images are considered here; an empty list leaves no image for
            // the "more" tile.
            imageIndexCount = if (data.productImgList.size > 4) 4 else data.productImgList.size
            // This image goes on the "more" tile: with five products it is the fourth, and with
            // two it is the second, which then also appears as the second plain tile.
            val lastProductImage = data.productImgList.getOrNull(imageIndexCount - 1)
            // At most three plain tiles load, plus the author head and, when present, the "more" tile image.
            imageIndexCount = minOf(imageIndexCount, 3) + if (lastProductImage != null) 2 else 1
            // Trace: five products give 4, then min(4,3)+2 = 5, and a cover here makes 6. No
            // products give 0+1 = 1, which is the head alone.
            if (data.backgroundImg.isNotEmpty()) {
                imageIndexCount++
                loadCoverImageData(data.backgroundImg, 0, ivLiveRoomCover)
            }

            // The counter restarts for each data set so that callbacks are measured against the
            // new expected total.
            loadCount = 0
            productImageList.clear()
            // Removing the old tiles keeps repeated calls from stacking views.
            shareImageParentView.removeAllViews()

            var index = 0
            for (path in data.productImgList) {
                // At most three plain tiles are created; the fourth slot is the "more" tile, added
                // after the loop.
                if (index == 3) {
                    break
                } else {
                    // Only the first tile has no left margin, so spacing appears only between
                    // tiles.
                    val margin: Int = if (index == 0) 0 else shareImageMargin
                    val normalImage = createNormalImage(margin)
                    loadImageData(path, 0, normalImage)
                    productImageList.add(normalImage)
                    shareImageParentView.addView(normalImage)
                    index++
                }
            }
            // The "more" tile is always added, even with no products, and it shows productTotal
            // from data rather than a count of the list.
            val inflate = View.inflate(mContext, R.layout.include_tk_share_live_room_product_total, null)
            val productCountText: TextView = inflate.findViewById(R.id.tvProductCount)
            productCountText.text = "${data.productTotal}件"
            val creatMoreImage: ImageView = inflate.findViewById(R.id.tvProductLast)
            val params = LinearLayout.LayoutParams(shareImageSize, shareImageSize)
            params.setMargins(shareImageMargin, 0, 0, 0)
            inflate.layoutParams = params
            // Without a last image no load starts here, which matches the +1 branch of the
            // expected count.
            if (lastProductImage != null) loadImageData(lastProductImage, 0, creatMoreImage)

            productImageList.add(inflate)
            shareImageParentView.addView(inflate)

            // The QR bitmap is built synchronously and is not counted as an image load.
            ivQrCode.setImageBitmap(EncodingUtils.createQRCodeBitmap(data.link, qrCodeSize, qrCodeSize))

            val anchorImg = data.anchorImg
            // The head is the one load counted for every data set, and it passes a default head
            // drawable as place where the other loads pass 0.
            loadImageData(anchorImg, R.drawable.tk_video_live_head_default, ivAuthorHead)
            tvAuthorName.text = Validator.cutString(data.anchorName, 8)
        }
    }

    /**
     * Loads the cover from its path unchanged, while loadImageData first passes the path through
     * GlideUtil.getImageFillResize; both report success and failure to updateLoader.
     */
    private fun loadCoverImageData(imageUrlPath: String, place: Int, loadImage: ImageView) {
        imageEngine?.loadImage(imageUrlPath, place, loadImage, object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                loadImage.setImageBitmap(resource)
                updateLoader()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                updateLoader()
            }

            // A cleared load does not count as finished.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
    }

    private fun loadImageData(imageUrlPath: String, place: Int, loadImage: ImageView) {
        imageEngine?.loadImage(
            GlideUtil.getImageFillResize(imageUrlPath, shareImageSize, shareImageSize),
            place,
            loadImage,
            object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    loadImage.setImageBitmap(resource)
                    updateLoader()
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    updateLoader()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * Runs from the constructor, so the lateinit views are bound before any public method can
     * write to them.
     */
    private fun initView() {
        val view = inflate(context, R.layout.include_share_video_live_view, this)
        shareImageParentView = view.findViewById(R.id.llShareImgView)
        ivAuthorHead = view.findViewById(R.id.ivAuthorHead)
        tvAuthorName = view.findViewById(R.id.tvAuthorName)
        ivQrCode = view.findViewById(R.id.ivShareVideoLiveQrCode)
        ivLiveRoomCover = view.findViewById(R.id.ivLiveRoomCover)
        tvTitle = view.findViewById(R.id.tvShareTitle)
        setShareLiveRoomData(shareLiveRoomInfo)
    }


    /**
     * Called once per finished image callback, whether the load succeeded or failed.
     */
    private fun updateLoader() {
        // The equality test fires the listener only on the callback that reaches the total, and a
        // listener set after that point is not called for this data set.
        loadCount++
        if (loadCount == imageIndexCount && onShareImageLoaderListener != null) {
            onShareImageLoaderListener!!.onImageLoaderComplete()
        }
    }

    private fun createNormalImage(margin: Int): ImageView {
        val loadImage = ImageView(mContext)
        val params = LinearLayout.LayoutParams(shareImageSize, shareImageSize)
        params.setMargins(margin, 0, 0, 0)
        loadImage.layoutParams = params
        return loadImage
    }


    //将布局绘制bitmap
    fun createShareBitmap(): Bitmap {
        // If the view is not yet laid out, width or height is zero here, and Bitmap.createBitmap
        // throws for zero sizes.
        val w = width.toInt()
        val childCount = childCount
        var h =  0
        // Height is the sum of the direct children's heights, and each child is given a white
        // background so the captured image has no transparent areas.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            h += child.height
            getChildAt(i).setBackgroundColor(Color.WHITE)
        }
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        draw(canvas)
        // The bitmap and 500 go to WxUtil.bmpToCompress, and that call's result is returned, not
        // bmp.
        return WxUtil.bmpToCompress(bmp, 500)
    }


    interface OnShareImageLoaderListener {
        /**
         * 图片全部加载完成
         */
        fun onImageLoaderComplete()
    }

    fun setOnShareImageLoaderListener(listener: OnShareImageLoaderListener) {
        this.onShareImageLoaderListener = listener
    }

}
