/*
 * Gates both touch entry points of ViewPager on mScroll. When mScroll is false,
 * onInterceptTouchEvent never takes events from child views and onTouchEvent consumes none, so the
 * pager does not swipe. Paging from code still works.
 */
package com.vallevel.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping between pages can be switched off (for instance while a page's web
 * view scrolls sideways); pages can still be changed from code.
 */
public class ScrollViewPager extends ViewPager {
    /**
     * True by default, so the pager behaves like a plain ViewPager until setScroll(false).
     */
    private boolean mScroll = true;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits: when mScroll is false, the super method is not called at all.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}
