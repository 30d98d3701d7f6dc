/*
 * Carries no data; it only gives a multi-type list adapter item type 5.
 */
package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LogisticsBottomBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 5;
    }
}
