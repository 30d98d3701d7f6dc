/* Stand-in for ImageWatcher's ImageWatcherHelper (not served): only the members this app calls. Creates the
   ImageWatcher on first show, on top of the Activity's content view, with the optional "other view" above it. */
package com.github.ielse.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcherHelper {
    private final Activity mActivity;
    private final ImageWatcher.Loader mLoader;
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final List<ImageWatcher.OnStateChangedListener> mStateListeners = new ArrayList<>();
    private ImageWatcher mImageWatcher;
    private View mOtherView;
    private int mStatusBarHeight;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        mActivity = activity;
        mLoader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Height of a translucent status bar; the other view is padded by it. */
    public ImageWatcherHelper setTranslucentStatus(int statusBarHeight) {
        mStatusBarHeight = statusBarHeight;
        return this;
    }

    /** A view shown above the images while the viewer is open (indicators, buttons). */
    public ImageWatcherHelper setOtherView(View otherView) {
        if (mOtherView != otherView && mImageWatcher != null) {
            if (mOtherView != null) {
                mImageWatcher.removeView(mOtherView);
            }
            attachOtherView(otherView);
        }
        mOtherView = otherView;
        return this;
    }

    public ImageWatcherHelper addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (!mPageListeners.contains(listener)) {
            mPageListeners.add(listener);
            if (mImageWatcher != null) {
                mImageWatcher.addOnPageChangeListener(listener);
            }
        }
        return this;
    }

    public ImageWatcherHelper addOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
            if (mImageWatcher != null) {
                mImageWatcher.addOnStateChangedListener(listener);
            }
        }
        return this;
    }

    public void show(List<Uri> urls, int position) {
        ensureWatcher().show(null, urls, position);
    }

    public void show(ImageView clicked, SparseArray<ImageView> imageViews, List<Uri> urls) {
        ensureWatcher().show(clicked, imageViews, urls);
    }

    /** Closes the viewer if it is open; returns true when it consumed the back press. */
    public boolean handleBackPressed() {
        return mImageWatcher != null && mImageWatcher.handleBackPressed();
    }

    /** Null until the viewer has been shown once. */
    public ImageWatcher getImageWatcher() {
        return mImageWatcher;
    }

    public List<Uri> convertUri(List<String> urls) {
        List<Uri> uris = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                uris.add(Uri.parse(url));
            }
        }
        return uris;
    }

    private ImageWatcher ensureWatcher() {
        if (mImageWatcher == null) {
            mImageWatcher = new ImageWatcher(mActivity);
            mImageWatcher.setLoader(mLoader);
            for (ViewPager.OnPageChangeListener l : mPageListeners) {
                mImageWatcher.addOnPageChangeListener(l);
            }
            for (ImageWatcher.OnStateChangedListener l : mStateListeners) {
                mImageWatcher.addOnStateChangedListener(l);
            }
            if (mOtherView != null) {
                attachOtherView(mOtherView);
            }
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(mImageWatcher, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mImageWatcher;
    }

    private void attachOtherView(View otherView) {
        if (otherView.getParent() != null) {
            ((ViewGroup) otherView.getParent()).removeView(otherView);
        }
        if (mStatusBarHeight > 0) {
            otherView.setPadding(otherView.getPaddingLeft(), otherView.getPaddingTop() + mStatusBarHeight,
                    otherView.getPaddingRight(), otherView.getPaddingBottom());
        }
        mImageWatcher.addView(otherView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
