/* Stand-in for bottom-navigation-bar's TextBadgeItem (this app's fork is not published): a text badge on a tab's icon. */
package com.ashokvarma.bottomnavigation;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TextBadgeItem {
    private int mTextColor = Color.WHITE;
    private int mBackgroundColor = Color.RED;
    private int mBorderColor = Color.WHITE;
    private int mBorderWidth;
    private CharSequence mText;
    private boolean mHidden;
    private WeakReference<TextView> mTextView = new WeakReference<>(null);

    public TextBadgeItem setTextColor(int color) {
        mTextColor = color;
        refresh();
        return this;
    }

    public TextBadgeItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        refresh();
        return this;
    }

    public TextBadgeItem setBorderColor(int color) {
        mBorderColor = color;
        refresh();
        return this;
    }

    /** Border width in pixels. */
    public TextBadgeItem setBorderWidth(int width) {
        mBorderWidth = width;
        refresh();
        return this;
    }

    public TextBadgeItem setText(CharSequence text) {
        mText = text;
        refresh();
        return this;
    }

    /**
     * The animate argument is ignored and the badge is switched between GONE and VISIBLE at once,
     * unlike the library, which animates the change when animate is true.
     */
    public TextBadgeItem hide(boolean animate) {
        mHidden = true;
        refresh();
        return this;
    }

    public TextBadgeItem show(boolean animate) {
        mHidden = false;
        refresh();
        return this;
    }

    /** Called by BottomNavigationBar when it (re)builds the tab that carries this badge. */
    void bindToView(TextView textView) {
        mTextView = new WeakReference<>(textView);
        refresh();
    }

    private void refresh() {
        TextView textView = mTextView.get();
        if (textView == null) {
            return;
        }
        textView.setText(mText);
        textView.setTextColor(mTextColor);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(1000);
        background.setColor(mBackgroundColor);
        background.setStroke(mBorderWidth, mBorderColor);
        textView.setBackground(background);
        textView.setVisibility(mHidden ? View.GONE : View.VISIBLE);
    }
}
