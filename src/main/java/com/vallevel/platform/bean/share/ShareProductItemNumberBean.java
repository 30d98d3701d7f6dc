/*
 * Holds one sale product id, read and written through getItemnumber and setItemnumber instead of
 * accessors named after the field.
 */
package com.vallevel.platform.bean.share;

public class ShareProductItemNumberBean {
    private String sale_product_id;

    public String getItemnumber() {
        return sale_product_id;
    }

    public void setItemnumber(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }
}
