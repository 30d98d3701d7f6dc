/*
 * Pairs a product group member string with an inner-length string. It is Serializable, so
 * instances can go into a Bundle or Intent extra as they are.
 */
package com.vallevel.platform.bean.product;

import java.io.Serializable;

public class ProductInnerLengthBean implements Serializable {
    private String product_group_member;
    private String product_inlong; //内长

    public String getProduct_group_member() {
        return product_group_member;
    }

    public void setProduct_group_member(String product_group_member) {
        this.product_group_member = product_group_member;
    }

    public String getProduct_inlong() {
        return product_inlong;
    }

    public void setProduct_inlong(String product_inlong) {
        this.product_inlong = product_inlong;
    }
}
