/*
 * Names one sku of an order and how many of it are returned, with order number and sku as Strings
 * and count as an int. The sku is a String here but a long in PreSkuBean.
 */
package com.vallevel.platform.bean.main.my.refund;

public class RefundCostBean {

    private String order_number;
    private String product_sku;
    private int count;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
