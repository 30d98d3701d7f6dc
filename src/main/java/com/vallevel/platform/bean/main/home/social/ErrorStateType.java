/*
 * A list item with no data whose view type is the literal 3, not tied to any named constant.
 */
package com.vallevel.platform.bean.main.home.social;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ErrorStateType implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
