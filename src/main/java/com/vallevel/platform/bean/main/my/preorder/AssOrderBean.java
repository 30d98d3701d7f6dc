/*
 * A related order row. The data fields have only getters and are filled by parsing, while itemType
 * has a setter, because this one class serves both the title row and the order rows.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.math.BigDecimal;

/**
 * 预订单详情里的关联订单（由预订单转出的正常订单）。
 * order_state is the order-list state, 1-based: 1 待付款, 2 待发货, 3 待收货, 4 已完成.
 * The item type is set by the presenter: 3 for the title row, 4 for an order row.
 */
public class AssOrderBean implements MultiItemEntity {
    private String order_number;
    private int order_state;
    private int product_count;
    /**
     * Starts at BigDecimal.ZERO, so a row whose money was never filled returns zero rather than
     * null.
     */
    private BigDecimal product_money = BigDecimal.ZERO;
    /**
     * Stays 0 until setItemType is called, and 0 is neither the title nor the order type.
     */
    private int itemType;

    public String getOrder_number() {
        return order_number;
    }

    public int getOrder_state() {
        return order_state;
    }

    public int getProduct_count() {
        return product_count;
    }

    public BigDecimal getProduct_money() {
        return product_money;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
