/* Stand-in for bottom-navigation-bar's BottomNavigationItem with this app's fork additions (URL icons through a
   BottomImageEngine): only the members this app calls. */
package com.ashokvarma.bottomnavigation;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Unset or unparseable colour codes fall back to fixed black (active) and gray (inactive) here,
 * unlike the library, whose Color.parseColor throws on a bad code and which uses the bar's own
 * colours when none is set.
 */
public class BottomNavigationItem {
    final int mIconResource;
    final String mTitle;
    int mInactiveIconResource;
    String mActiveColorCode;
    String mInActiveColorCode;
    TextBadgeItem mBadgeItem;
    BottomImageEngine mImageEngine;
    String mActiveHttpIcon;
    String mInActiveHttpIcon;

    public BottomNavigationItem(int iconResource, String title) {
        mIconResource = iconResource;
        mTitle = title;
    }

    public BottomNavigationItem setInactiveIconResource(int inactiveIconResource) {
        mInactiveIconResource = inactiveIconResource;
        return this;
    }

    /** A colour string such as "#FF440E". */
    public BottomNavigationItem setActiveColor(String colorCode) {
        mActiveColorCode = colorCode;
        return this;
    }

    public BottomNavigationItem setInActiveColor(String colorCode) {
        mInActiveColorCode = colorCode;
        return this;
    }

    public BottomNavigationItem setBadgeItem(TextBadgeItem badgeItem) {
        mBadgeItem = badgeItem;
        return this;
    }

    public BottomNavigationItem setBottomImageEngine(BottomImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    /** Icon URL for the selected state; empty or null keeps the icon resource. */
    public BottomNavigationItem setActiveHttpIcon(String url) {
        mActiveHttpIcon = url;
        return this;
    }

    /** Icon URL for the unselected state; empty or null keeps the inactive icon resource. */
    public BottomNavigationItem setInActiveHttpIcon(String url) {
        mInActiveHttpIcon = url;
        return this;
    }

    int activeColor() {
        return parse(mActiveColorCode, Color.BLACK);
    }

    int inactiveColor() {
        return parse(mInActiveColorCode, Color.GRAY);
    }

    private static int parse(String code, int fallback) {
        if (TextUtils.isEmpty(code)) {
            return fallback;
        }
        try {
            return Color.parseColor(code);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
