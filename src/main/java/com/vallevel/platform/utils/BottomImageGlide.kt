/*
 * Supplies images for the bottom navigation bar through Glide, with every request made against the
 * application context, so no request is tied to a screen's lifecycle. preLoad warms the caches for
 * a URL. loadImage by URL chooses either a GIF path or a still-image path. loadImage by drawable
 * shows a ready drawable and starts it once if it is animated.
 */
package com.vallevel.platform.utils

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.ImageView
import com.ashokvarma.bottomnavigation.BottomImageEngine
import com.blankj.utilcode.util.ConvertUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.vallevel.platform.AppApplication
import com.vallevel.platform.GlideApp

class BottomImageGlide : BottomImageEngine {
    /**
     * Target size in pixels for GIF loads: 100 dp, converted once when the engine is created.
     */
    private var imageSize = ConvertUtils.dp2px(100f)
    override fun preLoad(url: String) {

        // A bitmap preload with DiskCacheStrategy.ALL stores both the source data and the decoded
        // result on disk, so later loads of the URL can skip the network.
        GlideApp.with(AppApplication.getInstance())
            .asBitmap()
            .load(url)
            .dontAnimate()
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()
    }

    override fun loadImage(url: String, placeholderDrawable: Drawable, imageView: ImageView) {
        // Any URL that contains gif anywhere, such as one ending in .gif, takes the GIF path.
        if (url.contains("gif")) {
            // The memory cache is skipped and only the source data is kept on disk, so every load
            // decodes the GIF again from disk.
            GlideApp.with(AppApplication.getInstance())
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into(object : CustomTarget<GifDrawable>(imageSize,imageSize) {
                    override fun onResourceReady(
                        gifDrawable: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        imageView.setImageDrawable(gifDrawable)
                        // Setting the loop count to 1 before start makes the animation play once
                        // and then stop.
                        gifDrawable.setLoopCount(1)
                        gifDrawable.start()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        } else {
            GlideApp.with(AppApplication.getInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true)
                .into(imageView)
        }
    }

    override fun loadImage(drawable: Drawable?, imageView: ImageView) {
        Glide.with(AppApplication.getInstance())
			.load(drawable)
            .into(object : SimpleTarget<Drawable>() {

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    imageView.setImageDrawable(resource)
                    if (resource is GifDrawable) {
                        val gifDrawable = resource
                        gifDrawable.setLoopCount(1)
                        gifDrawable.start()
                    }
                    if (Build.VERSION.SDK_INT >= 28 && resource is AnimatedImageDrawable) {
                        resource.start()
                    }
                }


            })
    }



}
