/*
 * Plain mutable holder for one product entry; every field has a getter and a setter except
 * sale_product_id, which has only a getter. Prices and dates are kept as raw strings, so no
 * parsing, formatting or time-zone handling happens here.
 */
package com.vallevel.platform.bean.footmark;

public class ProductListBean {
    private String timestamp;
    /**
     * Held as text, so a value such as "12.50" passes through unchanged, and any arithmetic needs
     * it parsed first.
     */
    private String product_price;
    private String create_date;
    private String product_img_url;
    /**
     * A primitive int, so it reads 0 until set; any other value is whatever the caller stores.
     */
    private int is_collect;
    private String sale_product_id;

    private String product_name;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getProduct_price() {
        return product_price;
    }

    public void setProduct_price(String product_price) {
        this.product_price = product_price;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
