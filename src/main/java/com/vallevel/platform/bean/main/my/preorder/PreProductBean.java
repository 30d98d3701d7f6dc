/*
 * Describes one product inside a pre-order's product_list. Through MultiItemEntity it can sit in a
 * multi-type list of the BaseRecyclerViewAdapterHelper library. Gson fills the key
 * product_itemnumber into itemNumber and fills the other fields by their own names.
 */
package com.vallevel.platform.bean.main.my.preorder;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class PreProductBean implements MultiItemEntity {

    /**
     * itemNumber has a getter but no setter, so only reflective filling such as Gson's, or code
     * inside this class, can give it a value.
     */
    @SerializedName("product_itemnumber")
    private String itemNumber;

    public String getItemNumber() {
        return itemNumber;
    }

    private String product_name;

    private String sale_product_id;
    private String product_img_url;
    private String group_state_name;
    private String group_state_color;
    /**
     * The count is a String here, while PreOrderListBean and PreSkuBean hold counts as ints, so it
     * has to be parsed before any arithmetic.
     */
    private String product_count;

    public String getProduct_name() {
        return product_name;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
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

    public String getGroup_state_name() {
        return group_state_name;
    }

    public void setGroup_state_name(String group_state_name) {
        this.group_state_name = group_state_name;
    }

    public String getGroup_state_color() {
        return group_state_color;
    }

    public void setGroup_state_color(String group_state_color) {
        this.group_state_color = group_state_color;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    /**
     * Reports view type 0 whatever the fields hold.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
