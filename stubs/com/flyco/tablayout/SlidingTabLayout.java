/* Stand-in for FlycoTabLayout's SlidingTabLayout (the served 3.0.0 drags in jar-typed AARs): only setViewPager(ViewPager, String[]). */
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SlidingTabLayout extends TabStripBase {
    private ViewPager mViewPager;
    private String[] mTitles = new String[0];
    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        super(context);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        // Null titles become an empty strip here, and nothing is checked against the pager,
        // whereas the library's setViewPager throws IllegalStateException for a null pager or
        // adapter, empty titles, or a title count that differs from the page count.
        mTitles = titles == null ? new String[0] : titles;
        vp.addOnPageChangeListener(mPageListener);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            addTab(i, newTitleView(mTitles[i]));
        }
        updateSelection(mViewPager == null ? 0 : mViewPager.getCurrentItem());
    }

    @Override
    protected void selectPage(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }
}
