package com.vallevel.platform.bean.main.my.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 物流页（LogisticsAdapter）箱子下的一行：物流轨迹、商品、SKU 共用的父类，各自给出 item type。
 */
public abstract class BaseExpressBean implements MultiItemEntity {
}
