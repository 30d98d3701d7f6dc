/* Stand-in for bottom-navigation-bar's BottomNavigationBar with this app's fork addition getBottomImageView():
   a row of equal-width tabs (icon, optional badge, title) over a background ImageView; reports tab selection. */
package com.ashokvarma.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationBar extends FrameLayout {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIXED = 1;
    public static final int MODE_SHIFTING = 2;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final ImageView mBackgroundImage;
    private final LinearLayout mTabContainer;
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    private final List<View> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mMode = MODE_DEFAULT;
    private int mFirstSelectedPosition;
    private int mSelectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Layout attributes such as the bar's colours and mode are not read, unlike the library, which
     * parses its bnb attributes here.
     */
    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background image fills the bar but never makes it taller.
        mBackgroundImage = new ImageView(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            }
        };
        mBackgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBackgroundImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The bar's background image view (fork addition). */
    public ImageView getBottomImageView() {
        return mBackgroundImage;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * The mode is stored but never read, so every mode gives the same equal-width tabs, without
     * the library's shifting layout or animation.
     */
    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    /** Removes every item and tab view. */
    public void clearAll() {
        mItems.clear();
        mTabs.clear();
        mTabContainer.removeAllViews();
        mSelectedPosition = -1;
    }

    /** Builds the tabs and selects the first-selected position without calling the listener. */
    public void initialise() {
        mTabs.clear();
        mTabContainer.removeAllViews();
        mSelectedPosition = -1;
        for (int i = 0; i < mItems.size(); i++) {
            View tab = createTab(mItems.get(i), i);
            mTabs.add(tab);
            mTabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        if (!mItems.isEmpty()) {
            selectTabInternal(Math.max(0, Math.min(mFirstSelectedPosition, mItems.size() - 1)), false);
        }
    }

    public void selectTab(int position) {
        selectTabInternal(position, true);
    }

    public int getCurrentSelectedPosition() {
        return mSelectedPosition;
    }

    private void selectTabInternal(int position, boolean callListener) {
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        int old = mSelectedPosition;
        if (old != position) {
            mSelectedPosition = position;
            for (int i = 0; i < mTabs.size(); i++) {
                bindState(mItems.get(i), mTabs.get(i), i == position);
            }
        }
        if (callListener && mListener != null) {
            if (old == position) {
                mListener.onTabReselected(position);
            } else {
                if (old != -1) {
                    mListener.onTabUnselected(old);
                }
                mListener.onTabSelected(position);
            }
        }
    }

    private View createTab(BottomNavigationItem item, final int position) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, dp(6), 0, dp(6));
        tab.setOnClickListener(v -> selectTab(position));

        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconFrame.addView(icon, new LayoutParams(dp(24), dp(24), Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(14));
        badge.setPadding(dp(3), 0, dp(3), 0);
        badge.setVisibility(GONE);
        iconFrame.addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(14), Gravity.TOP | Gravity.END));
        tab.addView(iconFrame, new LinearLayout.LayoutParams(dp(40), dp(26)));

        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setText(item.mTitle);
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setTag(new TabViews(icon, title));
        if (item.mBadgeItem != null) {
            item.mBadgeItem.bindToView(badge);
        }
        bindState(item, tab, false);
        return tab;
    }

    private void bindState(BottomNavigationItem item, View tab, boolean active) {
        TabViews views = (TabViews) tab.getTag();
        tab.setSelected(active);
        views.title.setTextColor(active ? item.activeColor() : item.inactiveColor());
        int res = active || item.mInactiveIconResource == 0 ? item.mIconResource : item.mInactiveIconResource;
        String url = active ? item.mActiveHttpIcon : item.mInActiveHttpIcon;
        Drawable drawable = res == 0 ? null : ContextCompat.getDrawable(getContext(), res);
        if (item.mImageEngine != null && !TextUtils.isEmpty(url)) {
            item.mImageEngine.loadImage(url, drawable != null ? drawable : new ColorDrawable(Color.TRANSPARENT), views.icon);
        } else if (item.mImageEngine != null) {
            item.mImageEngine.loadImage(drawable, views.icon);
        } else {
            views.icon.setImageDrawable(drawable);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static final class TabViews {
        final ImageView icon;
        final TextView title;

        TabViews(ImageView icon, TextView title) {
            this.icon = icon;
            this.title = title;
        }
    }
}
