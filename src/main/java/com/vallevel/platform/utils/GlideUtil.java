/*
 * Static helpers that build and start Glide image requests for views and targets, choosing
 * placeholder, crop mode, disk-cache strategy and cross-fade for each use. The resize helpers turn
 * an image URL into an OSS image-processing request: they drop anything from the first "@" and
 * append an "x-oss-process" query with a resize mode, size and quality 80. Several loaders branch
 * on whether the URL contains ".gif" to decode it as an animated GifDrawable. Requests go through
 * GlideApp or Glide with the given Context or Fragment, so Glide ties each one to that lifecycle.
 * No fields are kept; every method builds its own options.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.GlideApp;
import com.vallevel.platform.R;
import com.vallevel.platform.widgets.CustomImageView;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.ColorFilterTransformation;

/**
 * <b>说明：</b>  Glide加载工具类
 */
public class GlideUtil {


    public static void load(Context context, String url, ImageView imageView, RequestOptions options){
        // Only the caller's options are applied; none of the defaults below are added.
        GlideApp.with(context).load(url).apply(options).into(imageView);

    }

    /**
     * 自适应调整 使用oss裁剪,优化加载速度
     * @param w
     * @param h
     * @return
     */
    private static String getImageOssAutoResize(int w,int h){
        // Query for loadNormalOssResize: auto-orient, then pad to w x h keeping the aspect ratio
        // on an f5f5f5 background at quality 80; 200, 100 gives
        // "?x-oss-process=image/auto-orient,1/resize,m_pad,w_200,h_100,color_f5f5f5/quality,q_80".
        // The leading "?" fits only a URL that has no query yet.
        StringBuilder builder = new StringBuilder("?x-oss-process=image/auto-orient,1/resize,m_pad,");//自适应orient，m_pad保持宽高比
        builder.append("w_")
                .append(w)
                .append(",h_")
                .append(h)
                .append(",")
                .append("color_f5f5f5")
                .append("/")
                .append("quality,q_80");
        return builder.toString();
    }

    /**
     * 使用oss裁剪,优化加载速度
     * @param w
     * @param h
     * @return
     */
    public static String getImageResize(String url,int w, int h){
        if (url != null && url.contains("@")){
            // split keeps the text before the first "@", so "a.jpg@100w" becomes "a.jpg" before
            // the new query is added.
            url = url.split("@")[0];
        }
       StringBuilder builder = new StringBuilder("?x-oss-process=image/resize,");
        builder.append("m_pad,");
        builder.append("w_")
                .append(w)
                .append(",h_")
                .append(h)
                .append(",")
                .append("color_ffffff")
                .append("/")
                .append("quality,q_80");
        // "a.jpg", 200, 100 gives
        // "a.jpg?x-oss-process=image/resize,m_pad,w_200,h_100,color_ffffff/quality,q_80"; a null
        // url yields the literal text "null" followed by the query.
        return url + builder.toString();
    }

    /**
     * 使用oss裁剪,优化加载速度
     * @param w
     * @param h
     * @return
     */
    public static String getImageFillResize(String url,int w, int h){
        if (url != null && url.contains("@")){
            url = url.split("@")[0];
        }
        StringBuilder builder = new StringBuilder("?x-oss-process=image/resize,");
        // Same stripping and quality as getImageResize, but mode m_fill and no background color;
        // 300, 300 gives "?x-oss-process=image/resize,m_fill,w_300,h_300/quality,q_80" after the
        // url.
        builder.append("m_fill,");
        builder.append("w_")
                .append(w)
                .append(",h_")
                .append(h)
                .append("/")
                .append("quality,q_80");
        return url + builder.toString();
    }

    /**
     * 使用oss裁剪,优化加载速度
     * @param w
     * @return
     */
    public static String getImageGifResizeW(String url,int w){
        if (url != null && url.contains("@")){
            url = url.split("@")[0];
        }
        StringBuilder builder = new StringBuilder("?x-oss-process=image/resize,");
        // Only a width is sent with m_lfit, e.g.
        // "a.gif?x-oss-process=image/resize,m_lfit,w_400/quality,q_80"; no height is fixed.
        builder.append("m_lfit,");
        builder.append("w_")
                .append(w)
                .append("/")
                .append("quality,q_80");
        return url + builder.toString();
    }

    /**
     * 使用oss裁剪,优化加载速度
     * @param h
     * @return
     */
    public static String getImageGifResizeH(String url,int h){
        if (url != null && url.contains("@")){
            url = url.split("@")[0];
        }
        StringBuilder builder = new StringBuilder("?x-oss-process=image/resize,");
        builder.append("m_lfit,");
        // The height-only counterpart of getImageGifResizeW, e.g. "...m_lfit,h_400/quality,q_80".
        builder.append("h_")
                .append(h)
                .append("/")
                .append("quality,q_80");
        return url + builder.toString();
    }

    private static RequestOptions getDefaultOp() {
        // A new instance per call, so callers such as loadHead can chain more options without
        // changing other requests. skipMemoryCache(false) keeps the memory cache in use.
        return new RequestOptions()
                .placeholder(R.drawable.default_img)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(false);
    }

    public static void load(Context context, String url, ImageView imageView) {
        RequestOptions options = getDefaultOp();
        GlideApp.with(context).load(url).apply(options).into(imageView);
    }


    public static void load(Context context, int resId, ImageView imageView) {
        RequestOptions options = getDefaultOp();
        GlideApp.with(context).load(resId).apply(options).into(imageView);
    }

    public static void loadAndCache(Context context, String url, ImageView imageView) {
        // RESOURCE stores the decoded, transformed result on disk rather than the source data;
        // asBitmap decodes a still Bitmap, so a GIF shows as a single frame.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .dontAnimate()
                .skipMemoryCache(false);
        GlideApp.with(context).asBitmap().load(url).apply(options).into(imageView);
    }


    public static void loadRectImage(Context context, String url, ImageView imageView, int size) {
        // Square request: the same size is used for width and height.
        loadNormalOssResize(context, url, imageView, size, size);
    }

    public static void loadNormalOssResize(Context context, String url, ImageView imageView, int w, int h) {
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(1000).setCrossFadeEnabled(true).build();
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // The "@" suffix is stripped first, then the pad-resize query is appended only when no "?"
        // remains, so a URL that already has a query loads as given. "a.jpg@x" with 200, 200
        // becomes
        // "a.jpg?x-oss-process=image/auto-orient,1/resize,m_pad,w_200,h_200,color_f5f5f5/quality,q_80".
        if (url != null && url.contains("@")){
            url = url.split("@")[0];
        }
        if (url != null && !url.contains("?")){
            url = url + getImageOssAutoResize(w,h);
        }
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .into(imageView);
    }

    /**
     * 加载头像的
     *
     * @param url
     * @param imageView
     */
    public static void loadHead(Context context, String url, ImageView imageView) {

        // Local copy captured by the anonymous target below.
        final ImageView iv = imageView;
        // The later placeholder replaces the default one, and NONE keeps the image off the disk
        // cache while the memory cache stays on.
        RequestOptions options = getDefaultOp()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.tk_default_head_img);
        GlideApp.with(context)
                .load(url)
                .apply(options)
                .into(new ImageViewTarget<Drawable>(iv) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // The loaded drawable is set straight onto the view.
                        iv.setImageDrawable(resource);

                    }
                });

    }

    public static void loadCenterCrop(Context context,String url, ImageView image, int resId){
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(1000).setCrossFadeEnabled(true).build();
        // Case-sensitive substring test anywhere in the URL, so "x.GIF" takes the non-GIF path; a
        // null url goes to the plain load below.
        if (url != null && url.contains(".gif")){
            GlideApp.with(context).asGif().load(url).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(new RequestOptions().placeholder(resId))
                    .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                    .into(image);
            // Returning here keeps the plain request below from being started for the same view.
            return;
        }
        GlideApp.with(context).load(url).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().placeholder(resId))
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .into(image);

    }

    public static void loadLiveHead(Context context,String url, ImageView image, int resId){
        // Same as the plain branch of loadCenterCrop, but with no cross-fade.
        GlideApp.with(context)
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().placeholder(resId))
                .into(image);
    }

    public static void loadGifImage(Context context, String url, ImageView image, int loopCounts) {

        // Decoded as a GifDrawable so its loop count can be set before display.
        GlideApp.with(context)
                .asGif()
                .load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().placeholder(0))
                .into(new ImageViewTarget<GifDrawable>(image) {
                    @Override
                    protected void setResource(@Nullable GifDrawable resource) {
                        // The loop count is set first, then the drawable is passed to the view
                        // through setImageDrawable.
                        if (resource != null){
                            //设置循环次数
                            resource.setLoopCount(loopCounts);
                        }
                        // view is the ImageView given to the target's constructor; a null
                        // resource, as on clear, empties it.
                        view.setImageDrawable(resource);
                    }
                });
    }

    public static void loadCenterCrop(Fragment fragment,String url, ImageView image, int resId){

        // Scoped to the fragment, so Glide pauses and clears this request with the fragment's
        // lifecycle.
        GlideApp.with(fragment)
                .load(url).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .apply(new RequestOptions().placeholder(resId))
                .into(image);
    }


    public static void loadCenterCrop(Context context, String url, ImageView imageView) {
        // Uses R.drawable.default_img as the placeholder.
        loadCenterCrop(context, url, imageView, R.drawable.default_img);
    }

    /**
     * 裁剪成圆形
     *
     * @param context
     * @param url
     * @param image
     * @param resId
     */
    public static void loadCircle(Context context,String url, ImageView image, int resId){
        // The two apply calls merge, so the placeholder and the circle crop both take effect.
        GlideApp.with(context)
                .load(url)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .apply(new RequestOptions().placeholder(resId))
                .apply(RequestOptions.circleCropTransform())
                .into(image);
    }

    public static void loadCenterCropRound(Context context,String url, ImageView image, int resId){
        // GlideRoundTransform with its 4 dp default center-crops before rounding, so no separate
        // crop call is needed.
        GlideApp.with(context).load(url).transition(new DrawableTransitionOptions().crossFade(1000))
                .apply(new RequestOptions().placeholder(resId))
                .transform(new GlideRoundTransform())
                .into(image);
    }


    public static void loadShareImage(Context context, int resId, String url, Target<Bitmap> bitmapTarget){
        // The bitmap goes to the caller's target, which also receives the placeholder when loading
        // starts.
        GlideApp.with(context)
                .asBitmap()
                .centerCrop()
                .placeholder(resId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .into(bitmapTarget);
    }

    public static void loadShareImage(Context context, String url, Target<Bitmap> bitmapTarget) {
        loadShareImage(context, R.drawable.default_img, url, bitmapTarget);
    }

    public static void loadFitCenter(Context context, String url, ImageView imageView){
        loadFitCenter(context, url, imageView, R.drawable.default_img);
    }

    public static void loadFitCenter(Context context,String url, ImageView image, int resId){
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // Fits the whole image inside the view with a 300 ms cross-fade.
        GlideApp.with(context)
                .load(url)
                .fitCenter()
                .apply(new RequestOptions().placeholder(resId))
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .into(image);
    }

    public static void loadFitCenter(Context context,String url, ImageView image, RequestListener listener){
        // The listener gets Glide's success and failure callbacks; no placeholder or disk strategy
        // is set, so Glide's defaults apply.
        GlideApp.with(context).load(url)
                .fitCenter()
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .listener(listener)
                .into(image);
    }

    public static void loadCenterCrop(Context context, String url, ImageView image, RequestListener listener) {
        GlideApp.with(context).load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .listener(listener)
                .into(image);
    }

    public static void loadFitOverride(Context context,String url, ImageView image, int resId, int w, int h){
        // override decodes to w x h instead of the view's measured size.
        GlideApp.with(context).load(url)
                .fitCenter()
                .transition(new DrawableTransitionOptions().crossFade(1000))
                .override(w,h)
                .apply(new RequestOptions().placeholder(resId))
                .into(image);

    }

    /**
     * 计算图片宽高
     * @param context
     * @param imgUrl
     * @return
     */
    public static String calePhotoSize(Context context, String imgUrl) throws ExecutionException, InterruptedException {
        // get() blocks until the original file is in Glide's disk cache, so this must run off the
        // main thread.
        FutureTarget<File> future =  Glide.with(context)
                .load(imgUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        File cacheFile = future.get();
        String path = cacheFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the image header: sizes are filled in and no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        int width = options.outWidth;
        int height = options.outHeight;
        // Gives text such as "1080*1920"; if the file cannot be decoded, BitmapFactory sets both
        // sizes to -1, giving "-1*-1".
        return width+"*"+height;
    }

    public static void loadCenterCropBitmap(Context context, String url, int placeId, CustomTarget<Bitmap> customTarget){
        // The bitmap goes to the caller's CustomTarget instead of a view.
        GlideApp.with(context).asBitmap().load(url)
                .centerCrop()
                .transition(new BitmapTransitionOptions().crossFade(1000))
                .placeholder(placeId)
                .into(customTarget);
    }

    public static void loadCenterCropBitmapCache(Context context, String url, int placeId, CustomTarget<Bitmap> customTarget){
        // Same as loadCenterCropBitmap but with DiskCacheStrategy.ALL.
        GlideApp.with(context).asBitmap().load(url)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(new BitmapTransitionOptions().crossFade(1000))
                .placeholder(placeId)
                .into(customTarget);
    }


    public static void loadVideoColorBitmapCache(Context context, String url, ImageView image){
        // Applies the video_new_color_color resource as a color filter over the bitmap.
        MultiTransformation transformations = new MultiTransformation(new ColorFilterTransformation(ContextCompat.getColor(context, R.color.video_new_color_color)));
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        // Uses Glide rather than GlideApp; the base options are applied, then the color transform,
        // then a 500 ms bitmap cross-fade.
        Glide.with(context).asBitmap().load(url)
                .apply(requestOptions).
                apply(RequestOptions.bitmapTransform(transformations))
                .transition(BitmapTransitionOptions.withCrossFade(500))
                .into(image);

    }

    public static void loadVideoColorBitmapCacheSize(Context context, String url, ImageView image,int w,int h){
        MultiTransformation transformations = new MultiTransformation(new ColorFilterTransformation(ContextCompat.getColor(context, R.color.video_new_color_color)));
        // Same as loadVideoColorBitmapCache, but decoded to w x h instead of the view size.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_img)
                .dontAnimate()
                .override(w,h)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        Glide.with(context).asBitmap().load(url)
                .apply(requestOptions).
                apply(RequestOptions.bitmapTransform(transformations))
                .transition(BitmapTransitionOptions.withCrossFade(500))
                .into(image);

    }




    public static void loadVideoColorBitmap(Context context, String url, ImageView image){
        MultiTransformation transformations = new MultiTransformation(new ColorFilterTransformation(ContextCompat.getColor(context, R.color.video_new_color_color)));
        // Same as loadVideoColorBitmapCache but with no placeholder.
        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
        Glide.with(context).asBitmap().load(url)
                .apply(requestOptions).
                apply(RequestOptions.bitmapTransform(transformations))
                .transition(BitmapTransitionOptions.withCrossFade(500))
                .into(image);

    }

    public static void loadCustomImageBitmap(Context context, String url, CustomImageView customImageView){
        // The center-cropped bitmap is handed to the view's callback; onLoadCleared leaves the
        // view untouched.
        loadCenterCropBitmap(context, url, R.drawable.default_img, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                customImageView.getCallBack().onResourceReady(resource);

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });
    }

    /**
     * 加载图片，gif 按 gif 加载
     * @param context
     * @param url
     * @param requestOptions 如果自己需要有自己的属性，那自己在外部配置
     * @param target
     */
    public static void load(Context context, String url, RequestOptions requestOptions,Target target) {

        // url must be non-null, since contains is called on it directly. A ".gif" URL produces a
        // GifDrawable and any other a Drawable, so the raw target must accept whichever type its
        // branch delivers.
        if (url.contains(".gif")) {
            RequestBuilder<GifDrawable> gifDrawableRequestBuilder = Glide.with(context).asGif().load(url);
            // Options are applied only when given; a null requestOptions leaves Glide's defaults.
            if (requestOptions != null){
                gifDrawableRequestBuilder.apply(requestOptions);
            }
            gifDrawableRequestBuilder.into(target);
        } else {
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(context).load(url);
            if (requestOptions != null){
                drawableRequestBuilder.apply(requestOptions);
            }
            drawableRequestBuilder.into(target);
        }

    }

    /**
     * 清除 Glide 占用
     * @param context
     * @param imageView
     */
    public static void cleanView(Context context,ImageView imageView){
        // Cancels any pending request for the view and releases the resource Glide put into it.
        GlideApp.with(context).clear(imageView);
    }


    /**
     * 预加载
     * @param url
     */
    public static void preLoad(String url){
        // The application context ties the request to no screen, and DiskCacheStrategy.ALL lets
        // preload fill the disk cache without a view.
        GlideApp.with(AppApplication.getInstance()).asBitmap()
                .load(url).dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }

}
