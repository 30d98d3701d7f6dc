/*
 * Serializable line item for an order submission: an id, a count and a SKU id.
 */
package com.vallevel.platform.bean.confirmorder;

import java.io.Serializable;

public class SubmitPreOrderProductBean implements Serializable{

    private int id;
    private int count;
    /**
     * product_sku is a long, while id and count are ints defaulting to 0.
     */
    private long product_sku;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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
