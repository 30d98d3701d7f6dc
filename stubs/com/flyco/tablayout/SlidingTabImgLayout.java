/* Stand-in for this app's FlycoTabLayout fork (not published): a tab strip for a ViewPager whose tabs are titles, or
   images (selected / unselected URL) loaded through an ImageLoaderEngine. */
package com.flyco.tablayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.bean.SlidingTabItem;
import com.flyco.tablayout.listener.ImageLoaderEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * notifyDataSetChanged rebuilds one view per item: a title view when the title is non-empty,
 * otherwise an ImageView. updateTabStyles loads the selected icon URL for the current tab and the
 * unselected URL for the others, and skips the load when the view's tag already holds that URL.
 * setViewPager moves the page listener off any earlier pager, so only one pager drives the
 * selection.
 */
public class SlidingTabImgLayout extends TabStripBase {
    private ViewPager mViewPager;
    private final List<SlidingTabItem> mItems = new ArrayList<>();
    private ImageLoaderEngine mImageLoader;
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabImgLayout(Context context) {
        super(context);
    }

    public SlidingTabImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageLoader(ImageLoaderEngine imageLoader) {
        mImageLoader = imageLoader;
        updateTabStyles();
    }

    public void setViewPager(ViewPager vp, List<? extends SlidingTabItem> items) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        vp.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    /** Selects the tab of the pager's current page again (e.g. after the pager was moved without callbacks). */
    public void refreshTabPosition() {
        updateSelection(mViewPager == null ? mCurrentTab : mViewPager.getCurrentItem());
    }

    @Override
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            SlidingTabItem item = mItems.get(i);
            View tab;
            if (!TextUtils.isEmpty(item.getTitle())) {
                tab = newTitleView(item.getTitle());
            } else {
                ImageView imageView = new ImageView(getContext());
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int padding = dp(10);
                imageView.setPadding(padding, dp(8), padding, dp(8));
                tab = imageView;
            }
            addTab(i, tab);
        }
        updateSelection(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    @Override
    protected void updateTabStyles() {
        super.updateTabStyles();
        for (int i = 0; i < mTabsContainer.getChildCount() && i < mItems.size(); i++) {
            View child = mTabsContainer.getChildAt(i);
            if (child instanceof ImageView && mImageLoader != null) {
                SlidingTabItem item = mItems.get(i);
                String url = i == mCurrentTab ? item.getSelectedItemIcon() : item.getUnelectedItemIcon();
                if (url != null && !url.equals(child.getTag())) {
                    child.setTag(url);
                    mImageLoader.loadImage((ImageView) child, url);
                }
            }
        }
    }

    @Override
    protected void selectPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
