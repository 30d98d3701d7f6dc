/*
 * Adapts the TKImageLoader interface to the app's ImageLoader, passing every request straight
 * through with the loader's default options.
 */
package com.vallevel.platform.home.utils

import android.content.Context
import android.widget.ImageView
import com.vallevel.common.utils.ImageLoader
import com.vallevel.ui.utils.TKImageLoader

/**
 * Loads the home picture module's rotating product images with the app's image loader.
 */
class AutoImageEngine : TKImageLoader {
    override fun load(context: Context, imageView: ImageView, url: String) {
        ImageLoader.load(context, imageView, url, ImageLoader.defaultOp)
    }
}
