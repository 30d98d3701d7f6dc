/*
 * Loads images through a Glide RequestManager bound to whichever host is passed to with. with also
 * seeds each new loader's options with the process-wide default placeholder and error drawables
 * kept in the companion. The instance setters change only that loader's RequestOptions and return
 * it for chaining, so the defaults must be set before with is called to take effect. loadImage
 * sends the model, options and an optional listener through load into a target. The ImageView
 * overload uses a target that shrinks bitmaps wider than the screen before display.
 */
package com.dorletec.util.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target

class ImageLoader {
    /**
     * Starts empty and is replaced by the result of each setter; it is used by the ImageView
     * overload of loadImage and by the other overload when it is given null options.
     */
    private var options = RequestOptions()

    private val requestManager: RequestManager

    private constructor(activity: Activity) {
        requestManager = Glide.with(activity)
    }

    private constructor(fragmentActivity: FragmentActivity) {
        requestManager = Glide.with(fragmentActivity)
    }

    private constructor(fragment: Fragment) {
        requestManager = Glide.with(fragment)
    }

    private constructor(view: View) {
        requestManager = Glide.with(view)
    }

    private constructor(context: Context) {
        requestManager = Glide.with(context)
    }

    fun setDefaultPlaceholderDrawable(drawable: Drawable?): ImageLoader {
        options = options.placeholder(drawable)
        return this
    }

    fun setDefaultErrorDrawable(drawable: Drawable?): ImageLoader {
        options = options.error(drawable)
        return this
    }

    /**
     * 通过context获取资源图片作为占位图
     */
    fun setDefaultPlaceholder(context: Context, resId: Int): ImageLoader {
        // Unlike the companion function of the same name, this changes only this loader, not the
        // defaults used by later with calls.
        return setDefaultPlaceholderDrawable(context.getDrawable(resId))
    }

    /**
     * 通过context获取资源图片作为错误图
     */
    fun setDefaultError(context: Context, resId: Int): ImageLoader {
        return setDefaultErrorDrawable(context.getDrawable(resId))
    }

    fun override(width: Int, height: Int): ImageLoader {
        options = options.override(width, height)
        return this
    }

    fun loadImage(model: Any?, targetView: ImageView): DrawableImageViewTarget {
        // The cast holds because buildDefaultTarget returns a DrawableImageViewTarget subclass and
        // Glide's into hands back the target it was given.
        return load(model, buildDefaultTarget(targetView), options, null) as DrawableImageViewTarget
    }

    fun loadImage(model: Any?, target: Target<Drawable>, options: RequestOptions?, listener: RequestListener<Drawable>?): Target<Drawable> {
        return load(model, target, options ?: this.options, listener)
    }

    private fun load(model: Any?, target: Target<Drawable>, options: RequestOptions, listener: RequestListener<Drawable>?): Target<Drawable> {
        return requestManager.load(model)
                .apply(options)
                .addListener(listener)
                .into(target)
    }

    /**
     * Defaults live in static fields shared by the whole process and are read only when with
     * builds a loader, so changing them leaves existing loaders untouched.
     */
    companion object {
        private var defPlaceholderDrawable: Drawable? = null
        private var defErrorDrawable: Drawable? = null

        fun setDefaultPlaceholderDrawable(drawable: Drawable?) {
            defPlaceholderDrawable = drawable
        }

        fun setDefaultErrorDrawable(drawable: Drawable?) {
            defErrorDrawable = drawable
        }

        /**
         * 通过context获取资源图片作为默认占位图
         */
        fun setDefaultPlaceholder(context: Context, resId: Int) {
            setDefaultPlaceholderDrawable(context.getDrawable(resId))
        }

        /**
         * 通过context获取资源图片作为默认错误图
         */
        fun setDefaultError(context: Context, resId: Int) {
            setDefaultErrorDrawable(context.getDrawable(resId))
        }

        fun with(context: Any):ImageLoader{
            // Branch order matters: FragmentActivity is tested before Activity and Activity before
            // Context, because each is a subtype of the next and would otherwise fall into the
            // wider Glide.with overload; any other type throws.
            return when (context) {
                is View -> ImageLoader(context)
                is Fragment -> ImageLoader(context)
                is FragmentActivity -> ImageLoader(context)
                is Activity -> ImageLoader(context)
                is Context -> ImageLoader(context)
                else -> throw IllegalArgumentException("context must be: Activity/FragmentActivity/ImageView/Context")
            }.setDefaultErrorDrawable(defErrorDrawable)
                    .setDefaultPlaceholderDrawable(defPlaceholderDrawable)
        }

        private fun buildDefaultTarget(targetView: ImageView): Target<Drawable> {
            val resources = targetView.resources
            // Screen width in pixels, read once when the target is built and used as the limit in
            // the width check below.
            val dw = resources.displayMetrics.widthPixels
            return object : DrawableImageViewTarget(targetView) {
                override fun setResource(resource: Drawable?) {
                    var result = resource
                    // Only bitmap-backed drawables are measured; other drawables, and bitmaps no
                    // wider than the screen, reach the ImageView unchanged.
                    if (resource is BitmapDrawable) {
                        val bitmap: Bitmap = resource.bitmap
                        val w = bitmap.width
                        val h = bitmap.height
                        // 图片宽度超过屏幕宽度时按屏幕宽度等比缩小
                        if (w > dw) {
                            // The scale factor keeps the aspect ratio: on a 1080 px wide screen a
                            // 2160x1440 bitmap gives f = 0.5 and is redrawn at 1080x720.
                            val f: Float = ((resources.displayMetrics.widthPixels) / w.toFloat())
                            val resizeBitmap = Bitmap.createScaledBitmap(bitmap, (w * f).toInt(), (h * f).toInt(), true)
                            result = BitmapDrawable(resources, resizeBitmap)
                        }
                    }
                    super.setResource(result)
                }
            }
        }
    }
}
