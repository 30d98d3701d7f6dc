/*
 * A Glide loader that draws an image tab's picture from its url into the tab's ImageView.
 */
package com.vallevel.platform.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.flyco.tablayout.listener.ImageLoaderEngine;

/**
 * Loads the picture of an image tab (channel tabs whose title is an image URL) with Glide.
 */
public class SlidingImageLoaderEngine implements ImageLoaderEngine {

    @Override
    public void loadImage(ImageView imageView, String url) {
        // Caches both the downloaded and the resized image on disk, and fitCenter keeps the whole
        // picture visible inside the tab.
        Glide.with(imageView.getContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .into(imageView);
    }
}
