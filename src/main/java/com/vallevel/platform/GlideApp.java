/*
 * Static entry point for image loading that forwards to Glide.with, so each request's lifetime
 * follows the given context or fragment. The returned RequestManager is Glide's own, so callers
 * chain its options on it directly.
 */
package com.vallevel.platform;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point of the app's generated Glide API. The tree has no AppGlideModule, so nothing adds
 * options of its own: requests go straight to Glide's RequestManager, whose builders already carry
 * the request options (centerCrop, diskCacheStrategy, ...) the callers chain.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        return Glide.with(context);
    }

    @NonNull
    public static RequestManager with(@NonNull Fragment fragment) {
        return Glide.with(fragment);
    }
}
