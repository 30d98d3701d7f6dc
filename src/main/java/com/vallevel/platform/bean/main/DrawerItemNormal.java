/*
 * Menu row entity for a multi-type drawer list. The icon and title resource ids are fixed by the
 * constructor, and the badge count is the only value that changes.
 */
package com.vallevel.platform.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A menu row of the side drawer: its icon, its title and the count on its badge (0 hides it).
 */
public class DrawerItemNormal implements MultiItemEntity {

    private final int iconRes;
    private final int titleRes;
    private int badgeCount;

    public DrawerItemNormal(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Takes a boxed Integer, so a nullable count can be passed straight in; null becomes 0, which
     * hides the badge.
     */
    public void setBadgeCount(Integer badgeCount) {
        this.badgeCount = badgeCount == null ? 0 : badgeCount;
    }

    @Override
    public int getItemType() {
        // Always type 0, so every row of this class uses the layout the adapter registers for type
        // 0.
        return 0;
    }
}
