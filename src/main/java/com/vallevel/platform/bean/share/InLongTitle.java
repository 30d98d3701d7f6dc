/*
 * A row marker with no data whose only job is to report list item type 3.
 */
package com.vallevel.platform.bean.share;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class InLongTitle implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 3;
    }
}
