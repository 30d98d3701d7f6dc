/*
 * An immutable title row: the name is fixed at construction, and getItemType always returns 1, so
 * a multi-type adapter picks the title layout.
 */
package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A section title row ("基本参数", "尺码表") in the share pictures' parameter lists (item type 1). */
public class ParamTitleBean implements MultiItemEntity {
    private final String titleName;

    public ParamTitleBean(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleName() {
        return titleName;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
