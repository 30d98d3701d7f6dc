/*
 * Interface for loading an image from a URL, with a placeholder resource, for an ImageView and a
 * Glide bitmap target.
 */
package com.vallevel.platform.utils.imageloader

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget

interface TkCustomImageEngine {
    fun loadImage(url: String?, placeholderDrawable: Int, imageView: ImageView,
                  customTarget: CustomTarget<Bitmap>)
}
