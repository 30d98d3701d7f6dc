/*
 * Adds one full-width ImageView per URL. onMeasure gives each the same height, derived from the
 * layout's inner width and the source size passed in. Glide fills the views later without changing
 * that height.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Shows a set of images one under the other at the full width of the layout, each as tall as the
 * images' own aspect ratio asks (all images of a set share one width and height).
 */
public class ImageAutoHeightLayout extends LinearLayout {
    /**
     * Starts at 1 so onMeasure never divides by zero, even before any images are set.
     */
    private int mImageWidth = 1;
    private int mImageHeight = 1;

    public ImageAutoHeightLayout(Context context) {
        this(context, null);
    }

    public ImageAutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Replaces the images; width and height are the pixel size of the source images. */
    public void upDataImageSources(List<String> urls, int width, int height) {
        mImageWidth = width > 0 ? width : 1;
        // A missing height makes the images square.
        mImageHeight = height > 0 ? height : mImageWidth;
        removeAllViews();
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setAdjustViewBounds(true);
            // Height 0 is a placeholder; onMeasure sets the real one before every measure pass.
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            Glide.with(getContext()).load(url).into(imageView);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Multiplied as a long to avoid int overflow; e.g. width 1080 and a 750 by 1500 source
        // give 1080 * 1500 / 750 = 2160.
        int imageHeight = (int) ((long) width * mImageHeight / mImageWidth);
        for (int i = 0; i < getChildCount(); i++) {
            LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
            lp.height = imageHeight;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
