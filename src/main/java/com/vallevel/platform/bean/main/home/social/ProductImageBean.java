/*
 * Holds one product image entry: tag, planned delivery value, image URL and sale product id, all
 * as strings.
 */
package com.vallevel.platform.bean.main.home.social;

public class ProductImageBean{

    /**
     * product_tag : 
     * plan_delivery_date : 3
     * sale_product_id : 7428361
     * product_img_url : http://img.example/uploadfile/2019/0822/20190822110354511.jpg
     */

    private String product_tag;
    /**
     * Stored as a string even though the sample above shows a bare number, so parse it before
     * doing arithmetic.
     */
    private String plan_delivery_date;
    private String product_img_url;
    private String sale_product_id;

    public String getPlan_delivery_date() {
        return plan_delivery_date;
    }

    public void setPlan_delivery_date(String plan_delivery_date) {
        this.plan_delivery_date = plan_delivery_date;
    }

    /**
     * No setter exists for sale_product_id, so in this class it can only be read.
     */
    public String getSale_product_id() {
        return sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_tag() {
        return product_tag;
    }

    public void setProduct_tag(String product_tag) {
        this.product_tag = product_tag;
    }
}
