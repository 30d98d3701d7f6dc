/*
 * Carries the single value the cashier needs, with a getter and a setter; nothing checks it, so it
 * may be null.
 */
package com.vallevel.platform.bean.main.shoppingcart;

/**
 * Answer of /pre_order/add (a booking order paid by deposit): the pay id the cashier opens with.
 */
public class PayEarnestMoneyBean {
    private String order_number;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }
}
