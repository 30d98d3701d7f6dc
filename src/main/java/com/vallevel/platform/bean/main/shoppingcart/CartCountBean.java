/*
 * Plain holder of the two cart counts; both are primitive ints, so Gson leaves them at 0 when the
 * answer omits a field.
 */
package com.vallevel.platform.bean.main.shoppingcart;

/**
 * Cart counts from /user_cart/count with count_type 2: pieces in the normal cart and in the
 * booking (reserve) cart, shown in the cart's two tabs.
 */
public class CartCountBean {
    private int product_count;
    /**
     * Booking-cart pieces, counted apart from product_count.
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
