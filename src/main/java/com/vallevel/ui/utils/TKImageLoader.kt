package com.vallevel.ui.utils

import android.content.Context
import android.widget.ImageView

/**
 * 图片加载工具
 */
interface TKImageLoader {
    /**
     * 加载方法
     */
    fun load(
        context: Context,
        imageView: ImageView,
        url: String
    )
}
