/*
 * Holds the same two counts as the shopping-cart count bean, kept separately for the pay-result
 * page; both stay 0 when the answer omits them.
 */
package com.vallevel.platform.bean.pay;

/**
 * Cart counts shown on the pay-result page (/user_cart/count with count_type 2): pieces still in
 * the normal cart and in the booking cart.
 */
public class CartBean {
    private int product_count;
    /**
     * Booking-cart pieces, kept apart from product_count.
     */
    private int pre_product_count;

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getPre_product_count() {
        return pre_product_count;
    }

    public void setPre_product_count(int pre_product_count) {
        this.pre_product_count = pre_product_count;
    }
}
