/*
 * Base type for normal product rows that expand to show CartBaseBean children in the cart list.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class BaseNormalProductBean extends AbstractExpandableItem<CartBaseBean> implements MultiItemEntity {
}
