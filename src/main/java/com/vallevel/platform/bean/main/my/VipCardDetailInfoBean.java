/*
 * A plain holder for the pending card order. The order number and amount stay as server text, and
 * missing int fields read as 0. There are no rules or checks here.
 */
package com.vallevel.platform.bean.main.my;

/**
 * 购买会员卡后生成的待支付订单。
 */
public class VipCardDetailInfoBean {
    private String order_number;
    private String money;
    private int card_num;
    /**
     * The payment-state values are not defined in this class. A missing value reads as 0.
     */
    private int pay_state;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCard_num() {
        return card_num;
    }

    public void setCard_num(int card_num) {
        this.card_num = card_num;
    }

    public int getPay_state() {
        return pay_state;
    }

    public void setPay_state(int pay_state) {
        this.pay_state = pay_state;
    }
}
