/*
 * A plain holder. order_state must stay aligned with the order page's tabs, because nothing here
 * maps one onto the other. A missing count reads as 0.
 */
package com.vallevel.platform.bean.main.my.order;

/**
 * 个人中心订单栏的一格：订单列表的状态页（order_state，与 OrderActivity 的页签一致）、名称和该状态的订单数。
 */
public class OrderCountBean {
    private int order_state;
    private String order_state_name;
    private int count;

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
