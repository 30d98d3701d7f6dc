package com.dorletec.util.android

import android.content.Context
import android.util.TypedValue
import kotlin.math.ceil

/**
 * Pixel results round up, so any positive fraction becomes a whole extra pixel: 1.5dp at density
 * 2.0 is 3px, 1.2dp at density 2.0 is 2.4 and gives 3px.
 */
object DisplayUtil {


    /**
     * dp转像素
     *
     * @param context
     * @param dpValue
     * @return
     */
    fun dp2pixel(context: Context, dpValue: Float): Int =
        ceil(applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dpValue)).toInt()

    /**
     * 像素转换成dp
     *
     * @param context
     * @param pixelValue
     * @return
     */
    fun pixel2dp(context: Context, pixelValue: Int): Float =
        pixelValue / context.resources.displayMetrics.density

    /**
     * sp转像素
     *
     * @param context
     * @param spValue
     * @return
     */
    fun sp2pixel(context: Context, spValue: Float): Int =
        ceil(applyDimension(context, TypedValue.COMPLEX_UNIT_SP, spValue)).toInt()

    /**
     * 像素转换成sp
     *
     * @param context
     * @param pixelValue
     * @return
     */
    fun pixel2sp(context: Context, pixelValue: Int): Float =
        pixelValue / context.resources.displayMetrics.scaledDensity

    /**
     * Applies the given unit against the current display metrics, so sp values also follow the
     * user's font scale.
     */
    private fun applyDimension(context: Context, resultType: Int, value: Float): Float =
        TypedValue.applyDimension(resultType, value, context.resources.displayMetrics)

}
