/*
 * A data-free row of item type 8 at level 0 with PreSkuBean as its child type; the matching bottom
 * row uses type 9.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PreOrderDTopViewBean extends AbstractExpandableItem<PreSkuBean> implements MultiItemEntity {

    public PreOrderDTopViewBean(){

    }
    @Override
    public int getItemType() {
        return 8;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
