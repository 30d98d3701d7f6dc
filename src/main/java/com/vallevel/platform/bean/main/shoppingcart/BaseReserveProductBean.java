/*
 * Base type for reserve product rows whose expandable children are ReserveProductSpecsBean items.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseReserveProductBean extends AbstractExpandableItem<ReserveProductSpecsBean> implements MultiItemEntity {
}
