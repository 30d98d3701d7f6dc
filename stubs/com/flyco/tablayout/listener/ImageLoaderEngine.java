/* Stand-in for this app's FlycoTabLayout fork (not published): loads an image tab's URL into its ImageView
   (the app's SlidingImageLoaderEngine is meant to implement it). */
package com.flyco.tablayout.listener;

import android.widget.ImageView;

public interface ImageLoaderEngine {
    void loadImage(ImageView imageView, String url);
}
