/*
 * Carries a single product_content string behind a plain getter and setter, with no other logic.
 */
package com.vallevel.platform.bean.product;

public class ProductH5Bean {
    private String product_content;  //商品H5

    public String getProduct_content() {
        return product_content;
    }

    public void setProduct_content(String product_content) {
        this.product_content = product_content;
    }
}
