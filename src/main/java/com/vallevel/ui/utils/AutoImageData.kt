/*
 * Data items implement this to expose the URL string of their image.
 */
package com.vallevel.ui.utils

/**
 * 使用AutoImageView的地方，bean需要实现当前interface
 */
interface AutoImageData {
    fun getImageUrl(): String
}
