/*
 * A list item with no data whose view type is the literal 4, not tied to any named constant.
 */
package com.vallevel.platform.bean.main.home.social;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LoadStateType implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 4;
    }
}
