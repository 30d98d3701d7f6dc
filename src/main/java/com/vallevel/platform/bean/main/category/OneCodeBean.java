/*
 * Holds two string values, id and sale_product_id, with plain accessors; both stay null until set.
 */
package com.vallevel.platform.bean.main.category;

public class OneCodeBean {

    /**
     * id : 592951
     * sale_product_id : 2671259
     */

    private String id;
    private String sale_product_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }
}
