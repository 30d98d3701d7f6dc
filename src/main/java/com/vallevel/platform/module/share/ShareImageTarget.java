/*
 * A Glide view target wrapping an ImageView whose clear, ready and failure callbacks all do
 * nothing, so a request loaded into it never changes the view by itself.
 */
package com.vallevel.platform.module.share;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class ShareImageTarget<T> extends CustomViewTarget<ImageView, T> {


    public ShareImageTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {

    }

    /**
     * The loaded resource is dropped here, and nothing keeps a reference to it.
     */
    @Override
    public void onResourceReady(@NonNull T resource, @Nullable Transition<? super T> transition) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

}
