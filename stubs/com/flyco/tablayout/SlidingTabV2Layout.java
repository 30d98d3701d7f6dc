/* Stand-in for this app's FlycoTabLayout fork (not published): a title tab strip for a ViewPager2. */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.bean.SlidingTabItem;

import java.util.ArrayList;
import java.util.List;

public class SlidingTabV2Layout extends TabStripBase {
    private ViewPager2 mViewPager;
    private final List<SlidingTabItem> mItems = new ArrayList<>();
    private final ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabV2Layout(Context context) {
        super(context);
    }

    public SlidingTabV2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabV2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager2 vp) {
        if (mViewPager != null) {
            mViewPager.unregisterOnPageChangeCallback(mPageCallback);
        }
        mViewPager = vp;
        vp.registerOnPageChangeCallback(mPageCallback);
        notifyDataSetChanged();
    }

    /** The titles shown after the next notifyDataSetChanged(). */
    public void setNewTitle(List<? extends SlidingTabItem> items) {
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            addTab(i, newTitleView(mItems.get(i).getTitle()));
        }
        updateSelection(mViewPager == null ? 0 : Math.min(mViewPager.getCurrentItem(), Math.max(0, mItems.size() - 1)));
    }

    @Override
    protected void selectPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
