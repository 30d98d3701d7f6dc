/*
 * Holds one product inside a shipment and its SKU lines, and can be used as a child row of an
 * expandable multi-type list because it extends BaseExpressBean. getItemType returns 2. Besides
 * the Gson-filled fields it holds a checked flag and a returnable flag that defaults to 0.
 */
package com.vallevel.platform.bean.main.my.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListProductBean extends BaseExpressBean {
    private String product_count;
    private String product_money;
    private String product_name;
    @SerializedName("itemnumber")
    private String itemNumber;
    private String product_img_url;
    private String sale_product_id;
    /**
     * A plain list of SKU rows; nothing here adds it to any expandable sub-item structure.
     */
    private List<ListSkuBean> list_sku;
    private boolean isChecked = false;
    /**
     * An int that holds 0 or 1, and 0 when the key is missing from the JSON.
     */
    private int is_return = 0;// "是否可退货商品 0：否 1：是"

    public String getSale_product_id() {
        return sale_product_id;
    }

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getProduct_count() {
        return product_count;
    }

    public void setProduct_count(String product_count) {
        this.product_count = product_count;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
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

    public String getItemNumber() {
        return itemNumber;
    }

    public void setItemnumber(String itemnumber) {
        this.itemNumber = itemnumber;
    }

    public List<ListSkuBean> getList_sku() {
        return list_sku;
    }

    public void setList_sku(List<ListSkuBean> list_sku) {
        this.list_sku = list_sku;
    }

    @Override
    public int getItemType() {
        // Type 2 is the product row, distinct from the shipment header (0) and SKU row (3).
        return 2;
    }
}
