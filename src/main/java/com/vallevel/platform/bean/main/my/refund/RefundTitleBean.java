/*
 * Marks a header row in a multi-type list whose row type is fixed at 0.
 */
package com.vallevel.platform.bean.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RefundTitleBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0 ;
    }
}
