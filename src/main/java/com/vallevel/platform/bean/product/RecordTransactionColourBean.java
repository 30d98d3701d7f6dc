/*
 * A read-only pair filled from the answer; the count stays text, so callers must parse it before
 * adding pieces.
 */
package com.vallevel.platform.bean.product;

/**
 * Pieces of one colour in a trade record.
 */
public class RecordTransactionColourBean {
    private String product_color;
    private String product_count;

    public String getProduct_color() {
        return product_color;
    }

    public String getProduct_count() {
        return product_count;
    }

}
