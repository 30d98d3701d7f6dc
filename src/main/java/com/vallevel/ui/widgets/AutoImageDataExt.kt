package com.vallevel.ui.widgets

import com.vallevel.ui.utils.AutoImageData

/**
 * Property form of AutoImageData.getImageUrl(), the URL HomeAutoImageView loads for an item.
 */
val AutoImageData.imageUrl: String
    get() = getImageUrl()
