package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 购物车Item基础结构
 */
public abstract class CartBaseBean extends AbstractExpandableItem implements MultiItemEntity {
}
