/*
 * Carries no data; it only gives a multi-type adapter list an item whose getItemType returns 0.
 */
package com.vallevel.platform.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DrawerItemDivider implements MultiItemEntity{
    @Override
    public int getItemType() {
        return 0;
    }
}
