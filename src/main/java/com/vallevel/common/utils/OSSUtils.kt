/*
 * Builds image URLs that carry x-oss-process parameters for resizing and quality. The first five
 * helpers append parameters only to a non-empty URL that has neither ? nor @. Otherwise they
 * return the input as is, or an empty string for null. The last three instead cut the URL at its
 * first @. They then always append their parameters to any non-empty URL, and return an empty
 * string for null or empty input.
 */
package com.vallevel.common.utils

/**
 * 图片缩放辅助类
 */
class OSSUtils {

    companion object {

        @JvmOverloads
        fun resizeImage(originUrl: String?, width: Int, height: Int, quality: Int = 80): String =
            if (!originUrl.isNullOrEmpty() && !originUrl.contains("?") && !originUrl.contains("@")) {
                "$originUrl?x-oss-process=image/auto-orient,1/resize,m_fill,w_${width},h_${height},color_f5f5f5/quality,q_${quality}"
            } else {
                originUrl ?: ""
            }


        /**
         * Sets only w_ with no m_ mode, e.g. width 400 gives resize,w_400.
         */
        @JvmOverloads
        fun resizeImageByWidth(originUrl: String?, width: Int, quality: Int = 80): String =
            if (!originUrl.isNullOrEmpty() && !originUrl.contains("?") && !originUrl.contains("@")) {
                "$originUrl?x-oss-process=image/auto-orient,1/resize,w_${width},color_f5f5f5/quality,q_${quality}"
            } else {
                originUrl ?: ""
            }


        /**
         * Always uses m_pad with the given height, e.g. height 120 gives resize,m_pad,h_120.
         */
        @JvmOverloads
        fun resizeImageByHeight(
            originUrl: String?,
            height: Int,
            quality: Int = 80,
            pad: Boolean = false
        ): String =
            if (!originUrl.isNullOrEmpty() && !originUrl.contains("?") && !originUrl.contains("@")) {
                "$originUrl?x-oss-process=image/auto-orient,1/resize,m_pad,h_${height},color_f5f5f5/quality,q_${quality}"
            } else {
                originUrl ?: ""
            }

        /**
         * Adds no size parameters, only m_pad and the quality. There is no default quality, e.g.
         * 60 gives q_60.
         */
        fun resizeImageByQuality(originUrl: String?, quality: Int): String =
            if (!originUrl.isNullOrEmpty() && !originUrl.contains("?") && !originUrl.contains("@")) {
                "$originUrl?x-oss-process=image/auto-orient,1/resize,m_pad,color_f5f5f5/quality,q_${quality}"
            } else {
                originUrl ?: ""
            }

        /**
         * maxSize goes into l_, e.g. 1080 gives resize,l_1080 with quality 80 unless given.
         */
        fun resizeImageByMaxSize(originUrl: String?, maxSize: Int, quality: Int = 80): String =
            if (!originUrl.isNullOrEmpty() && !originUrl.contains("?") && !originUrl.contains("@")) {
                "$originUrl?x-oss-process=image/auto-orient,1/resize,l_${maxSize},color_f5f5f5/quality,q_${quality}"
            } else {
                originUrl ?: ""
            }

        fun resizeFillSize(originUrl: String?, w: Int, h: Int): String {
            var url = originUrl
            if (!url.isNullOrEmpty()) {
                if (url.contains("@")) {
                    // Keeps only the text before the first @, e.g. a.jpg@x becomes a.jpg.
                    url = url.split("@").toTypedArray()[0]
                }
                // Appends even if the URL already holds ?, with a fixed q_80.
                return "$url?x-oss-process=image/resize,m_fill,w_$w,h_$h/quality,q_80"
            }
            return ""
        }


        /**
         * Fits by width with m_lfit and trims at @ the same way as resizeFillSize, e.g. w 240
         * gives m_lfit,w_240/quality,q_80.
         */
        fun resizeLiftGifByWidth(originUrl: String?, w: Int): String {
            var url = originUrl
            if (!url.isNullOrEmpty()) {
                //后面的是动态gif属性
                if (url.contains("@")) {
                    url = url.split("@").toTypedArray()[0]
                }
                return "$url?x-oss-process=image/resize,m_lfit,w_$w/quality,q_80"
            }
            return ""
        }

        /**
         * Height form of resizeLiftGifByWidth, e.g. h 300 gives m_lfit,h_300/quality,q_80.
         */
        fun resizeLiftGifByHeight(originUrl: String?, h: Int): String {
            var url = originUrl
            if (!url.isNullOrEmpty()) {
                //后面的是动态gif属性
                if (url.contains("@")) {
                    url = url.split("@").toTypedArray()[0]
                }
                return "$url?x-oss-process=image/resize,m_lfit,h_$h/quality,q_80"
            }
            return ""
        }
    }

}
