/*
 * Wraps a single string, product_group_member, with a plain getter and setter and no checks.
 */
package com.vallevel.platform.bean.main.home.social;

public class SocialSpecBean {
    private String product_group_member;

    public String getProduct_group_member() {
        return product_group_member;
    }

    public void setProduct_group_member(String product_group_member) {
        this.product_group_member = product_group_member;
    }
}
