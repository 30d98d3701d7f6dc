/*
 * Data binding adapter for views with both imageUrl and imageSize set: it loads the URL through
 * GlideUtil.loadRectImage with the application instance, passing imageSize converted from dp to
 * pixels.
 */
package com.vallevel.platform.v2.utils

import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.AppApplication
import com.vallevel.platform.utils.GlideUtil

import kotlin.jvm.JvmStatic

object ImageBindingAdapter {
    @BindingAdapter("imageUrl", "imageSize")
    @JvmStatic
    fun setImageUrl(imageView: ImageView, imageUrl: String, imageSize: Int) {
        GlideUtil.loadRectImage(
            AppApplication.getInstance(),
            imageUrl,
            imageView,
            ConvertUtils.dp2px(imageSize.toFloat())
        )
    }
}
