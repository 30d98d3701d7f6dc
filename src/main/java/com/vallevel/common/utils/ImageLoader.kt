/*
 * Wraps Glide to load image URLs into views, choosing an animated GIF request whenever the URL
 * text contains ".gif". The sized loadImage overloads all end in one method that first rewrites
 * the URL through OSSUtils.resizeImage, then sets placeholder and error drawables. The load,
 * loadTransition and loadDrawableCross groups take RequestOptions, with defaultOp caching all data
 * on disk and turning animation off. loadView and loadPictureProduct load into custom targets that
 * set a background, or an ImageView drawable and its visibility. The crop helpers only append
 * x-oss-process crop parameters to a URL string.
 */
package com.vallevel.common.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.vallevel.common.R

import kotlin.jvm.JvmStatic

object ImageLoader {

    /**
     * Size 0 gives width and height 0, so the URL is loaded without resizing.
     */
    fun loadImage(url: String?, targetView: ImageView) {
        loadImage(url, targetView, 0)
    }

    /**
     * Uses one value for both sides, e.g. size 200 resizes to a 200 by 200 fill.
     */
    fun loadImage(url: String?, targetView: ImageView, size: Int) {
        loadImage(url, targetView, size, size)
    }

    /**
     * 加载图片
     * 当传递的width和height都小于等于0时，认为是全尺寸图，所以不处理
     * @param placeholder   占位图
     * @param errorHolder   加载失败时显示的图
     */
    fun loadImage(
        url: String?, targetView: ImageView, width: Int, height: Int,
        listener: RequestListener<Drawable?>? = null, placeholder: Int = R.drawable.default_img,
        errorHolder: Int = R.drawable.default_img
    ) {
        // Shadows the parameter so the resized URL can replace it.
        var url: String? = url
        // Resizes when either side is positive, e.g. width 300 and height 0 still appends
        // w_300,h_0. resizeImage returns URLs that already hold ? or @ unchanged.
        if (width > 0 || height > 0) {
            url = OSSUtils.resizeImage(url, width, height)
        }
        // Binding the request to targetView lets Glide replace any earlier request running into
        // the same view.
        Glide.with(targetView)
            .load(url)
            .addListener(listener)
            .placeholder(placeholder)
            .error(errorHolder)
            .into(targetView)
    }


    /**
     * 获取配置Options
     */
    val defaultOp: RequestOptions
        get() = RequestOptions()
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .skipMemoryCache(false)

    /**
     * 加载图片
     */
    fun load(view: ImageView?, imgUrl: String?, requestOptions: RequestOptions) {
        // A null view or URL makes this do nothing. A URL containing .gif anywhere, query
        // included, loads as a GIF without requestOptions. Any other URL loads as a bitmap with
        // requestOptions applied.
        if (imgUrl != null && view != null) {
            if (".gif".let { imgUrl.contains(it) }) {
                Glide.with(view.context).asGif().load(imgUrl).into(view)
            } else {
                Glide.with(view.context).asBitmap().load(imgUrl).apply(requestOptions).into(view)
            }
        }
    }

    /**
     * 加载图片
     */
    fun load(context: Context, view: ImageView?, imgUrl: String?, requestOptions: RequestOptions) {
        // Unlike the overload above, GIFs here also get requestOptions, and other images load as
        // Drawable rather than Bitmap. The given context, not the view's, scopes the request.
        if (imgUrl != null && view != null) {
            if (".gif".let { imgUrl.contains(it) }) {
                Glide.with(context).asGif().load(imgUrl).apply(requestOptions).into(view)
            } else {
                Glide.with(context).load(imgUrl).apply(requestOptions).into(view)
            }
        }
    }

    /**
     * 加载图片 并 默认淡入动画
     */
    fun loadTransition(context: Context, view: ImageView?, imgUrl: String?, requestOptions: RequestOptions) {
        if (imgUrl != null && view != null) {

            // The 500 ms cross-fade is applied to both the GIF request and the normal request.
            val factory = DrawableCrossFadeFactory.Builder(500)
                .setCrossFadeEnabled(true)
                .build()

            if (".gif".let { imgUrl.contains(it) }) {
                Glide.with(context).asGif().load(imgUrl).apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(factory)).into(view)
            } else {
                Glide.with(context).load(imgUrl).apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(factory)).into(view)
            }
        }
    }

    /**
     * 图片裁剪 最大和原图一样大小
     */
    @JvmStatic
    fun cropImageUrl(imageUrl: String, topHeight: Int): String {
        // Starts the crop topHeight rows down with no height limit, e.g. 100 appends
        // crop,x_0,y_100.
        return imageUrl + "?x-oss-process=image/crop,x_0,y_" + topHeight
    }

    /**
     * 从0开始裁剪图片，图片宽度 x_ 原图宽度（第2,4个参数改动），高度取决于参数h
     */
    @JvmStatic
    fun cropHeightImageUrl(imageUrl: String, h: Int): String {
        // Crops from the top-left, e.g. h 300 appends crop,x_0,y_0,h_300.
        return imageUrl + "?x-oss-process=image/crop,x_0,y_0,h_" + h
    }

    /**
     * 从y开始裁剪图片，图片宽度为原图宽度，高度取决于参数h
     */
    @JvmStatic
    fun cropYHeightImageUrl(imageUrl: String, y: Int, h: Int): String {
        // Crops from row y, e.g. y 50 and h 200 append crop,x_0,y_50,h_200.
        return imageUrl + "?x-oss-process=image/crop,x_0,y_" + y + ",h_" + h
    }

    /**
     * 加载图片 并 默认淡入动画
     */
    fun loadDrawableCross(view: ImageView?, imgUrl: String?) {
        // The defaultOp getter builds a new RequestOptions on each call, so callers never share
        // one instance.
        loadDrawableCross(view, imgUrl, defaultOp)
    }

    /**
     * 加载图片 并 默认淡入动画
     */
    fun loadDrawableCross(view: ImageView?, imgUrl: String?, requestOptions: RequestOptions) {
        // The 1000 ms fade is built before the null check, so it is created even when nothing
        // loads.
        val factory = DrawableCrossFadeFactory.Builder(1000)
            .setCrossFadeEnabled(true)
            .build()
        if (imgUrl != null && view != null) {
            // GIFs get centerCrop and the fade but not requestOptions. Other images get
            // centerCrop, then requestOptions, then the fade.
            if (".gif".let { imgUrl.contains(it) }) {
                Glide.with(view.context).asGif().load(imgUrl)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(view)
            } else {
                Glide.with(view.context).load(imgUrl).centerCrop().apply(requestOptions)
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(view)
            }
        }
    }

    /**
     * 加载图片
     */
    fun load(view: ImageView?, imgUrl: String?) {
        // Non-GIF URLs load as bitmaps with defaultOp.
        load(view, imgUrl, defaultOp)
    }

    /**
     * 释放资源
     */
    fun cancel(view: View) {
        // Clears any Glide request and loaded resource bound to this view.
        Glide.with(view).clear(view)
    }

    /**
     * 把一个图片设置到需要的View上
     */
    fun loadView(view: View?, imgUrl: String?) {
        // Takes the context from the view itself. The overload then repeats the null checks.
        if (imgUrl != null && view != null) {
            val context = view.context

            loadView(context, view, imgUrl)
        }
    }

    /**
     * Loads into a CustomTarget instead of the view, so any View type can take the result as its
     * background. The image is scaled centerInside.
     */
    fun loadView(context: Context, view: View?, imgUrl: String?) {
        if (imgUrl != null && view != null) {
            Glide.with(context).asDrawable()
                .centerInside()
                .load(imgUrl)
                .into(object : CustomTarget<Drawable?>() {
                    // When Glide clears the resource, the background is removed so the view no
                    // longer draws a drawable Glide has taken back.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        view.background = null
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?,
                    ) {
                        // The image is set as the background, not as ImageView content.
                        view.background = resource
                    }
                })
        }
    }

    /**
     * 把一个图片设置到需要的ImageView上
     */
    fun loadPictureProduct(context: Context, view: ImageView?, imgUrl: String?) {
        if (imgUrl != null && view != null) {
            Glide.with(context).asDrawable()
                .centerInside()
                .load(imgUrl)
                .into(object : CustomTarget<Drawable?>() {
                    // On clear, the background is reset and the view is hidden with GONE, which
                    // frees its layout space.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        view.background = null
                        view.visibility = View.GONE
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable?>?,
                    ) {
                        // Shows the image as ImageView content and makes the view visible again
                        // after an earlier clear.
                        view.setImageDrawable(resource)
                        view.visibility = View.VISIBLE
                    }
                })
        }
    }
}
