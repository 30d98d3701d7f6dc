/*
 * Holds the details for an activity reminder on a product: sale product id, activity id, product
 * name and activity date, plus a flag for whether the product is collected. It is Serializable, so
 * it can be passed whole between components.
 */
package com.vallevel.platform.bean.product;

import java.io.Serializable;

public class ActivityRemindRequestBean implements Serializable {

    private String sale_product_id;
    /**
     * A primitive long, so an unset id reads as 0 rather than null.
     */
    private long activity_id;
    private String product_name;
    private String activity_date;
    private boolean collect;//商品是否收藏

    /**
     * Takes only the four request fields. collect is not a parameter, so it stays false until
     * setCollect is called.
     */
    public ActivityRemindRequestBean(String sale_product_id, long activity_id, String product_name, String activity_date) {
        this.sale_product_id = sale_product_id;
        this.activity_id = activity_id;
        this.product_name = product_name;
        this.activity_date = activity_date;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getActivity_date() {
        return activity_date;
    }

    public void setActivity_date(String activity_date) {
        this.activity_date = activity_date;
    }
}
