/*
 * Opens the PictureSelector gallery for images and turns a picked item into a readable file path.
 * All three entry points share gallery for the common picker settings. single and the counted
 * overload then set the selection mode and start the picker with PictureConfig.CHOOSE_REQUEST.
 * gallery turns on compression and the Android 10 copy, which are the copies getAndroidQFilePath
 * prefers when reading the result. GlideEngine is the picker's image loader and also decides
 * whether a preview shows as a long image.
 */
package com.vallevel.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Opens the picture picker (PictureSelector v2). The result comes back to the caller's
 * onActivityResult with request code PictureConfig.CHOOSE_REQUEST and is read with
 * PictureSelector.obtainMultipleResult; getAndroidQFilePath then gives a file path the app can
 * read and upload.
 */
public class PictureUtil {

    /** One image, from an activity. */
    public static void selectSinglePic(Activity activity) {
        single(gallery(PictureSelector.create(activity)));
    }

    /** One image, with the result delivered to the fragment. */
    public static void selectSinglePic(Fragment fragment) {
        single(gallery(PictureSelector.create(fragment)));
    }

    /**
     * Up to {@code maxCount} images (the slots still free); {@code totalCount} is the whole limit
     * and only bounds maxCount.
     */
    public static void selectSinglePic(Activity activity, int maxCount, int totalCount) {
        // Clamps the count into 1..totalCount. maxCount 3 of 9 gives a multi-pick of 3, maxCount
        // 12 of 9 gives 9, and maxCount 0 gives a single pick, so the picker never opens with a
        // limit below one.
        int count = Math.max(1, Math.min(maxCount, totalCount));
        gallery(PictureSelector.create(activity))
                .selectionMode(count > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(count)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private static PictureSelectionModel gallery(PictureSelector selector) {
        // Sets images only, four per row, with a camera tile, preview, compression and the Android
        // 10 copy into the app's sandbox; the last two fill the compress path and the
        // AndroidQToPath that getAndroidQFilePath reads.
        return selector.openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.INSTANCE)
                .imageSpanCount(4)
                .isCamera(true)
                .isPreviewImage(true)
                .isCompress(true)
                .isAndroidQTransform(true);
    }

    private static void single(PictureSelectionModel model) {
        // The selection mode and the limit are set together, so a single pick can't take a second
        // image.
        model.selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * A readable path for a picked image: the compressed copy when there is one, on Android 10 and
     * up the copy made into the app's sandbox (content URIs can't be opened as files there), and
     * otherwise the media's own path.
     */
    public static String getAndroidQFilePath(LocalMedia media) {
        if (media == null) {
            return "";
        }
        // Paths are tried from most to least ready: the compressed copy, then the sandbox copy on
        // Android 10 and up, then the real path, and the media's raw path only as a last resort.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        // Below Android 10 the sandbox copy is skipped even when it is set, since files there can
        // still be opened by path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        if (!TextUtils.isEmpty(media.getRealPath())) {
            return media.getRealPath();
        }
        return media.getPath();
    }

    /** Thumbnails and previews inside the picker, loaded with Glide. */
    private static final class GlideEngine implements ImageEngine {
        /**
         * It holds no state, so this one instance serves every picker.
         */
        static final GlideEngine INSTANCE = new GlideEngine();

        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).into(imageView);
        }

        @Override
        public void loadImage(Context context, String url, ImageView imageView,
                              SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
            // Loading as a Bitmap makes the width and height known before choosing between the
            // normal and the long-image view.
            Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The callback is optional; when given, it sees loading start, and it sees
                    // loading end for success and failure alike.
                    if (callback != null) {
                        callback.onShowLoading();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                }

                @Override
                protected void setResource(Bitmap resource) {
                    if (callback != null) {
                        callback.onHideLoading();
                    }
                    if (resource == null) {
                        return;
                    }
                    // An image counts as long only when a long view exists and
                    // MediaUtils.isLongImg judges its size as long; with no long view every image
                    // goes to imageView.
                    boolean isLong = longImageView != null
                            && MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                    if (longImageView != null) {
                        longImageView.setVisibility(isLong ? View.VISIBLE : View.GONE);
                    }
                    imageView.setVisibility(isLong ? View.GONE : View.VISIBLE);
                    if (isLong) {
                        // longImageView is not null here, because isLong is only true when it
                        // exists.
                        longImageView.setImage(ImageSource.bitmap(resource));
                    } else {
                        imageView.setImageBitmap(resource);
                    }
                }
            });
        }

        @Override
        public void loadFolderImage(Context context, String url, ImageView imageView) {
            // Folder covers and grid cells are cropped to fill the view, unlike the full previews
            // above.
            Glide.with(context).asBitmap().load(url).centerCrop().into(imageView);
        }

        @Override
        public void loadGridImage(Context context, String url, ImageView imageView) {
            Glide.with(context).load(url).centerCrop().into(imageView);
        }
    }
}
