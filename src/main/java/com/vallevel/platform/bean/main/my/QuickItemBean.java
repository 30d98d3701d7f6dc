/*
 * Holds a drawable resource id, so instances are built in app code rather than parsed from server
 * data. Name and icon are for display, itemType selects the action, and count feeds the badge.
 */
package com.vallevel.platform.bean.main.my;

import androidx.annotation.DrawableRes;

/**
 * A shortcut of the personal center: its name, icon, the action code (MyQuickHelper) and a count
 * shown as a badge.
 */
public class QuickItemBean {
    private String itemName;
    @DrawableRes
    private int drawableRes;
    /**
     * Despite its name, this is a plain field, not MultiItemEntity's item type; this class does
     * not implement that interface.
     */
    private int itemType;
    /**
     * Stays 0 until it is set. Whether a zero badge is hidden is up to the view.
     */
    private int count;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    @DrawableRes
    public int getDrawableRes() {
        return drawableRes;
    }

    public void setDrawableRes(@DrawableRes int drawableRes) {
        this.drawableRes = drawableRes;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
