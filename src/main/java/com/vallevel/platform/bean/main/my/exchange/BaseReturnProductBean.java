/*
 * Base multi-item entity whose view type is 0 unless a subclass overrides getItemType.
 */
package com.vallevel.platform.bean.main.my.exchange;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseReturnProductBean implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
