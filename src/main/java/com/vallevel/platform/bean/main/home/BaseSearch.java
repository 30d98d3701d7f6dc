/*
 * Abstract list-item base that fixes the four view-type numbers, 1 to 4, which subclasses return
 * from getItemType.
 */
package com.vallevel.platform.bean.main.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseSearch implements MultiItemEntity {
    public static final int SERARCH_TITLE = 1;
    public static final int SERARCH_ITEM = 2;
    public static final int SERARCH_HOT_TITLE = 3;
    public static final int SERARCH_HOT_ITEM = 4;
}
