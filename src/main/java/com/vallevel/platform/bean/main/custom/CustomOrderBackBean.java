/*
 * Holds an order's number, advance payment, total before discount and payment state, with plain
 * accessors.
 */
package com.vallevel.platform.bean.main.custom;

public class CustomOrderBackBean {


    /**
     * order_number : 订单编号
     * earnest_money : 预付款
     * state : 预付款支付状态 4-未支付 6-支付成功 - 1-支付失败
     * product_money_original : 总金额,未打折前金额
     */

    private String order_number;
    /**
     * Money amounts are strings, so any arithmetic needs parsing first.
     */
    private String earnest_money;
    /**
     * A primitive int defaults to 0 when never set, and 0 is not among the listed codes (4, 6,
     * -1). Callers therefore cannot tell an absent state from an explicit 0.
     */
    private int state;
    private String product_money_original;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getProduct_money_original() {
        return product_money_original;
    }

    public void setProduct_money_original(String product_money_original) {
        this.product_money_original = product_money_original;
    }
}
