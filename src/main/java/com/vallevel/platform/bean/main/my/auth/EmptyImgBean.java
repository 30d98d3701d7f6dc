/*
 * Field-less list entry that reports item type 1, distinct from AddressBean's 0.
 */
package com.vallevel.platform.bean.main.my.auth;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EmptyImgBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
