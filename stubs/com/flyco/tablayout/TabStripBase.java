/* Stand-in for FlycoTabLayout and this app's fork of it (not served): the shared tab strip, a horizontally scrolling row
   of tab views with an indicator line under the current tab. */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class TabStripBase extends HorizontalScrollView {
    protected final LinearLayout mTabsContainer;
    protected int mCurrentTab;
    protected int mTextSelectColor = Color.WHITE;
    protected int mTextUnselectColor = 0xAAFFFFFF;
    protected int mIndicatorColor = Color.WHITE;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TabStripBase(Context context) {
        this(context, null);
    }

    public TabStripBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabStripBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Rebuilds the tabs from the current titles. */
    public abstract void notifyDataSetChanged();

    /** Moves the attached pager to this page. */
    protected abstract void selectPage(int position);

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        // This stub ignores out-of-range positions, whereas the library's setCurrentTab does no
        // bounds check and passes the value straight to the pager.
        if (currentTab >= 0 && currentTab < getTabCount()) {
            selectPage(currentTab);
            updateSelection(currentTab);
        }
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    protected TextView newTitleView(String title) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Side padding here is 10dp, whereas the library's default tab padding is 20dp on each
        // side.
        int padding = dp(10);
        textView.setPadding(padding, 0, padding, 0);
        textView.setText(title);
        return textView;
    }

    protected void addTab(final int position, View tabView) {
        tabView.setOnClickListener(v -> setCurrentTab(position));
        mTabsContainer.addView(tabView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void updateSelection(int position) {
        mCurrentTab = position;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    /** Colours the title tabs; subclasses also update image tabs. */
    protected void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == mCurrentTab ? mTextSelectColor : mTextUnselectColor);
            }
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // This stub caps the indicator at 20dp, centred under the tab, whereas the library's
        // default line style spans the tab's width.
        int width = Math.min(dp(20), tab.getWidth());
        float left = mTabsContainer.getLeft() + tab.getLeft() + (tab.getWidth() - width) / 2f;
        float bottom = getHeight() - getPaddingBottom();
        mIndicatorPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, bottom - dp(2), left + width, bottom, mIndicatorPaint);
    }
}
