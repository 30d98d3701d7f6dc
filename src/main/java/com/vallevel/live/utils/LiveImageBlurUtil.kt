/*
 * Blurs a bitmap in place with the RenderScript intrinsic Gaussian blur and returns that same
 * bitmap object.
 */
package com.vallevel.live.utils

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log

object LiveImageBlurUtil {
    private const val TAG = "LiveImageBlurUtil"

    fun rsBlur(context: Context, source: Bitmap, radius: Float): Bitmap {
        val renderScript = RenderScript.create(context)
        Log.i(TAG, "scale size:" + source.width + "*" + source.height)

        val allocationIn = Allocation.createFromBitmap(renderScript, source)
        val allocationOut = Allocation.createTyped(renderScript, allocationIn.type)

        // U8_4 means four 8-bit channels per pixel, so the source should be ARGB_8888; the
        // intrinsic accepts radii above 0 and up to 25.
        val blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        blurScript.setInput(allocationIn)
        blurScript.setRadius(radius)
        blurScript.forEach(allocationOut)
        // Copying back overwrites the caller's source pixels, so no new bitmap is allocated.
        allocationOut.copyTo(source)

        renderScript.destroy()

        return source
    }
}
