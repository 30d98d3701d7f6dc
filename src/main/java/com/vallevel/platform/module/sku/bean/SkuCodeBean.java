/*
 * Data holder for one SKU code size entry: a size label string and an integer amount, exposed
 * through plain getters and setters whose names keep the underscored field names.
 */
package com.vallevel.platform.module.sku.bean;

/**
 * sku码
 *
 */
public class SkuCodeBean {


    /**
     * product_size : 7-68-二次下单
     * product_size_amount : 214
     */

    private String product_size;
    private int product_size_amount;

    public String getProduct_size() {
        return product_size;
    }

    public void setProduct_size(String product_size) {
        this.product_size = product_size;
    }

    public int getProduct_size_amount() {
        return product_size_amount;
    }

    public void setProduct_size_amount(int product_size_amount) {
        this.product_size_amount = product_size_amount;
    }
}
