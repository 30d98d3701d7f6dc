package com.vallevel.platform.v2.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

/**
 * Description : 图片通用相关操作
 */
object DrawableUtil {

    /**
     * INTRO-FUNCTION 生成Bitmap
     * @param drawable 通用图片接口
     * @param outWidth 输出图片的宽度, 不大于 0 时使用原始宽度
     * @param outHeight 输出图片的高度, 不大于 0 时使用原始高度
     * @return bitmap 经矩阵扩充缩小处理后的Bitmap对象
     */
    fun drawableToBitmap(
        drawable: Drawable, outWidth: Int = -1,
        outHeight: Int = -1, config: Bitmap.Config = Bitmap.Config.RGB_565
    ): Bitmap {
        //取drawable的长宽
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: outWidth.takeIf { it > 0 } ?: 1

        // Drawables with no intrinsic size report -1, and createBitmap rejects non-positive sizes.
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: outHeight.takeIf { it > 0 } ?: 1

        //建立对应的bitmap
        val bitmap = Bitmap.createBitmap(width, height, config)
        //建立对应的bitmap的画布
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        //把drawable内容画到画布中
        drawable.draw(canvas)
        //创建操作图片用的matrix对象
        val matrix = Matrix()
        //计算宽高缩放率
        val sx = (if (outWidth <= 0) width else outWidth).toFloat() / width
        // Non-positive outWidth or outHeight keeps that axis unscaled. Example: 200 wide with
        // outWidth 100 gives sx 0.5.
        val sy = (if (outHeight <= 0) height else outHeight).toFloat() / height
        //缩放图片动作
        matrix.postScale(sx, sy)
        // The scaled copy is a separate bitmap, so the intermediate one can be recycled below.
        val dstbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        //回收
        bitmap.recycle()
        return dstbmp
    }
}
