/*
 * Carries two product totals for a shop, an overall count and a count of new products; both are
 * ints that read 0 until set.
 */
package com.vallevel.platform.bean.main.shop;

public class ShopCountBean {


    private int product_total;
    private int new_product_total;

    public int getProduct_total() {
        return product_total;
    }

    public void setProduct_total(int product_total) {
        this.product_total = product_total;
    }

    public int getNew_product_total() {
        return new_product_total;
    }

    public void setNew_product_total(int new_product_total) {
        this.new_product_total = new_product_total;
    }
}
