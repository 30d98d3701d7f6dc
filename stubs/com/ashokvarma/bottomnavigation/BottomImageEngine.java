/* Stand-in for this app's bottom-navigation-bar fork (not published): loads a tab's icon (from a URL or a local drawable). */
package com.ashokvarma.bottomnavigation;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface BottomImageEngine {
    void preLoad(String url);

    /** placeholderDrawable is never null. */
    void loadImage(String url, Drawable placeholderDrawable, ImageView imageView);

    /** Shows a local icon drawable (may be null); used when the tab has no icon URL. */
    void loadImage(Drawable drawable, ImageView imageView);
}
