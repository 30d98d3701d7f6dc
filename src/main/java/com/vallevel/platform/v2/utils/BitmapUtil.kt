package com.vallevel.platform.v2.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log

/**
 * Description : 图片通用相关操作
 */
object BitmapUtil {

    /**
     * 按规定预设值压缩图片大小
     * @param filePath
     * @return bitmap
     */
    fun decodeFile(filePath: String, width: Int, height: Int): Bitmap? {
        // 提取配置信息 根据配置信息计算 inSamplesize
        val opt = BitmapFactory.Options()
        // 只取配置的图片信息，不加载图片到内存
        opt.inJustDecodeBounds = true
        // With inJustDecodeBounds set this call only fills outWidth and outHeight, so its return
        // value is not used.
        BitmapFactory.decodeFile(filePath, opt)
        // 得到 preWidth 的比率
        val originWidth = opt.outWidth
        val originHeight = opt.outHeight
        Log.d("decodeFile", "origin width[$originWidth], origin height[$originHeight]")
        // Ratios use integer division, and the smaller one is kept so neither side falls below the
        // requested size. Example: 4000x3000 into 1000x1000 gives 4 and 3, so sample size 3.
        val prewHS = originWidth / width
        val prewWS = originHeight / height
        val useHs = if (prewHS < prewWS) prewHS else prewWS
        // A zero ratio (image smaller than requested) is raised to 1, meaning no subsampling.
        opt.inSampleSize = Math.max(1, useHs)
        opt.inJustDecodeBounds = false
        // decodeFile returns null on failure, and the caller gets that null.
        val bitmap = BitmapFactory.decodeFile(filePath, opt)

        Log.d("decodeFile", "Result width[${bitmap?.width}], height[${bitmap?.height}]")
        return bitmap
    }
}
