/*
 * Holds only a title and always reports the hard-coded item type 100. That number must stay equal
 * to the adapter's title type constant, or the row finds no layout. The title may be null.
 */
package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Title row of the return detail product list (ReturnDetailAdapter.PRODUCT_TITLE_TYPE).
 */
public class DetailItemBean implements MultiItemEntity {
    private String titleName;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    @Override
    public int getItemType() {
        return 100;
    }
}
