/*
 * Mutable holder of one day's footprints: the day key and the products viewed that day.
 */
package com.vallevel.platform.bean.footmark;

import java.util.List;

/**
 * 一天的足迹：日期（yyyyMMdd）与当天浏览过的商品。
 */
public class FootMarkDataBean {
    private String create_date;
    /**
     * Null when the JSON has no product_list. Otherwise the entries keep the order in which they
     * were parsed.
     */
    private List<ProductListBean> product_list;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public List<ProductListBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductListBean> product_list) {
        this.product_list = product_list;
    }
}
