/*
 * Pairs a long product SKU with an int count in a mutable bean; both are 0 until set.
 */
package com.vallevel.platform.bean.purchase;

public class BackLogBean {
    private long product_sku;
    private int count;

    public long getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(long product_sku) {
        this.product_sku = product_sku;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
