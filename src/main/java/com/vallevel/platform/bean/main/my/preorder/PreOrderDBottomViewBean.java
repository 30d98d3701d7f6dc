/*
 * A row with no data, item type 9 at level 0, declaring PreSkuBean as its child type; with no
 * fields of its own, only its type sets it apart in the adapter.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PreOrderDBottomViewBean  extends AbstractExpandableItem<PreSkuBean> implements MultiItemEntity {
    public PreOrderDBottomViewBean(){

    }
    @Override
    public int getItemType() {
        return 9;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
