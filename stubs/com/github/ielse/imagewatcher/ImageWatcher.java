/* Stand-in for ImageWatcher (com.github.iielse:ImageWatcher, not served): a full-screen black pager of images loaded
   through the app's Loader; a tap or back closes it. No zoom/drag animations. */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    /** Action reported to OnStateChangedListener when the viewer opens. */
    public static final int STATE_ENTER_DISPLAYING = 4;
    /** Action reported to OnStateChangedListener when the viewer closes. */
    public static final int STATE_EXIT_HIDING = 5;

    public interface Loader {
        void load(Context context, Uri uri, LoadCallback lc);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    private final ViewPager mPager;
    private final ImagePagerAdapter mAdapter = new ImagePagerAdapter();
    private final List<Uri> mUrls = new ArrayList<>();
    private final List<ViewPager.OnPageChangeListener> mPageListeners = new ArrayList<>();
    private final List<OnStateChangedListener> mStateListeners = new ArrayList<>();
    private Loader mLoader;
    private boolean mMutePageEvents;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        mPager = new ViewPager(context);
        mPager.setAdapter(mAdapter);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (!mMutePageEvents) {
                    dispatchPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
                    l.onPageScrollStateChanged(state);
                }
            }
        });
        setVisibility(GONE);
    }

    public void setLoader(Loader loader) {
        mLoader = loader;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListeners.add(listener);
    }

    public void addOnStateChangedListener(OnStateChangedListener listener) {
        mStateListeners.add(listener);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /** Opens the viewer on the image whose thumbnail was clicked (0 when it is not among imageViews). */
    public boolean show(ImageView clicked, android.util.SparseArray<ImageView> imageViews, List<Uri> urls) {
        int position = 0;
        if (clicked != null && imageViews != null) {
            int index = imageViews.indexOfValue(clicked);
            if (index >= 0) {
                position = imageViews.keyAt(index);
            }
        }
        return show(clicked, urls, position);
    }

    boolean show(ImageView clicked, List<Uri> urls, int position) {
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        position = Math.max(0, Math.min(position, urls.size() - 1));
        mUrls.clear();
        mUrls.addAll(urls);
        mMutePageEvents = true;
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(position, false);
        mMutePageEvents = false;
        setVisibility(VISIBLE);
        bringToFront();
        dispatchPageSelected(position);
        Uri uri = mUrls.get(position);
        for (OnStateChangedListener l : new ArrayList<>(mStateListeners)) {
            if (clicked != null) {
                l.onStateChangeUpdate(this, clicked, position, uri, 1f, STATE_ENTER_DISPLAYING);
            }
            l.onStateChanged(this, position, uri, STATE_ENTER_DISPLAYING);
        }
        return true;
    }

    /** Closes the viewer if it is open; returns whether it was open. */
    public boolean handleBackPressed() {
        if (!isShowing()) {
            return false;
        }
        dismiss();
        return true;
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        setVisibility(GONE);
        int position = mPager.getCurrentItem();
        if (position < mUrls.size()) {
            Uri uri = mUrls.get(position);
            for (OnStateChangedListener l : new ArrayList<>(mStateListeners)) {
                l.onStateChanged(this, position, uri, STATE_EXIT_HIDING);
            }
        }
    }

    /** Replaces the image at position and loads it again. */
    public void notifyItemChanged(int position, Uri uri) {
        if (position < 0 || position >= mUrls.size()) {
            return;
        }
        mUrls.set(position, uri);
        View page = mPager.findViewWithTag(position);
        if (page instanceof ImageView) {
            load((ImageView) page, uri);
        }
    }

    private void dispatchPageSelected(int position) {
        for (ViewPager.OnPageChangeListener l : new ArrayList<>(mPageListeners)) {
            l.onPageSelected(position);
        }
    }

    private void load(final ImageView imageView, Uri uri) {
        if (mLoader == null) {
            return;
        }
        mLoader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                imageView.setImageDrawable(resource);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setTag(position);
            imageView.setOnClickListener(v -> dismiss());
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            load(imageView, mUrls.get(position));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
