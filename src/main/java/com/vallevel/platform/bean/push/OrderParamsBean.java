/*
 * Carries an order number and an order type as plain settable fields, with camel-case names;
 * nothing checks that the type is one of its two values.
 */
package com.vallevel.platform.bean.push;

// 订单详情
public class OrderParamsBean {

    private String orderNumber;//订单号

    private int orderType;//订单类型: 1 普通订单, 2 预订单

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
