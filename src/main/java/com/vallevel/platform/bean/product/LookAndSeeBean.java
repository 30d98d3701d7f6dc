/*
 * Holds a product entry: minimum sale price, image URL, name, sale product id, product id, sale
 * count and a show flag. Each field has a getter and setter. It is Serializable, so entries can be
 * passed whole between components.
 */
package com.vallevel.platform.bean.product;

import java.io.Serializable;

public class LookAndSeeBean implements Serializable {
    private String sale_price_min;
    private String product_img_url;
    private String product_name;
    private String sale_product_id;
    /**
     * A boxed Long, so it can be null and getProductId returns that null. Unboxing it into a long
     * would then throw NullPointerException.
     */
    private Long productId;
    private int sale_count;
    /**
     * Every new instance starts with show true until setShow(false) is called.
     */
    private boolean show = true;

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getSale_price_min() {
        return sale_price_min;
    }

    public void setSale_price_min(String sale_price_min) {
        this.sale_price_min = sale_price_min;
    }

    public int getSale_count() {
        return sale_count;
    }

    public void setSale_count(int sale_count) {
        this.sale_count = sale_count;
    }
}
