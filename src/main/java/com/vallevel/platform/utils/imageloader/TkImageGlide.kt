/*
 * Glide-based implementation of TkCustomImageEngine that hands every load to
 * GlideUtil.loadShareImage.
 */
package com.vallevel.platform.utils.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.vallevel.platform.utils.GlideUtil

/**
 *
 * @describe 图片加载引擎具体实现类
 *
 */
class TkImageGlide : TkCustomImageEngine {
    override fun loadImage(url: String?, placeholderDrawable: Int, imageView: ImageView,
                           customTarget: CustomTarget<Bitmap>) {
        // The image view supplies only the context, and GlideUtil receives the custom target
        // instead of the view.
        GlideUtil.loadShareImage(imageView.context, placeholderDrawable, url, customTarget)
    }
}
