/*
 * Passes Glide's load of an image uri to the ImageWatcher's load callback. Glide loads into a
 * CustomTarget that is tied to no view, and each Glide event is forwarded to the callback when one
 * was given.
 */
package com.vallevel.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * Loads the big images of the image watcher with Glide and reports start, success and failure to
 * the watcher's callback. Subclasses wrap the callback to follow the load state.
 */
public class SimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback lc) {
        // Glide.with(context) ties the load to that context's lifecycle, so with an Activity the
        // request is cleared when that screen is destroyed.
        Glide.with(context).load(uri).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                if (lc != null) {
                    lc.onLoadStarted(placeholder);
                }
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (lc != null) {
                    lc.onResourceReady(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (lc != null) {
                    lc.onLoadFailed(errorDrawable);
                }
            }

            // The target keeps no drawable of its own, so a clear needs no work here.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
