/*
 * A read-only triple filled from the answer; the amount is text, so adding up a box's pieces means
 * parsing each size's product_size_amount.
 */
package com.vallevel.platform.bean.purchase;

/**
 * One size of a with-code (带码) box: the size, how many pieces of it the box holds, and the unit.
 */
public class WithCodeSizeBean {
    private String product_size;
    private String product_size_amount;
    private String unit;

    public String getProduct_size() {
        return product_size;
    }

    public String getProduct_size_amount() {
        return product_size_amount;
    }

    public String getUnit() {
        return unit;
    }

}
