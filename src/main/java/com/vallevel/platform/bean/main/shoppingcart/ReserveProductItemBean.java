/*
 * Reserve-cart product row of type 1 at level 1, filled from JSON by Gson. It carries the
 * product's activity, image, name, counts, order quantity settings and its list of spec beans.
 * Each spec in product_specs_list has its own product field that can point back to a
 * ReserveProductItemBean, but nothing in this class sets that link.
 */
package com.vallevel.platform.bean.main.shoppingcart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReserveProductItemBean extends BaseReserveProductBean {

    /**
     * Gson fills this field from the product_itemnumber key; with only a getter, nothing in this
     * class changes it after parsing.
     */
    @SerializedName(value = "product_itemnumber")
    private String itemNumber;

    /**
     * A long here, as in ReserveCartWareHouseBean, while VideoBean keeps its activity_id as a
     * String, so comparisons across those types need a conversion.
     */
    private long activity_id;
    private String product_img_url;
    private int total_count;
    private String sale_product_id;
    private String product_name;
    private int valid_flag;
    private int order_quantity;
    private int order_quantity_type;
    private List<ReserveProductSpecsBean> product_specs_list;

    public int getOrder_quantity_type() {
        return order_quantity_type;
    }

    public void setOrder_quantity_type(int order_quantity_type) {
        this.order_quantity_type = order_quantity_type;
    }

    public int getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(int order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(long activity_id) {
        this.activity_id = activity_id;
    }

    /**
     * 选择
     */
    public boolean checked;

    /**
     * Reads the public checked field, which callers may also write directly.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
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

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean's specs; it is
     * null when the parsed JSON had no such key.
     */
    public List<ReserveProductSpecsBean> getProduct_specs_list() {
        return product_specs_list;
    }

    public void setProduct_specs_list(List<ReserveProductSpecsBean> product_specs_list) {
        this.product_specs_list = product_specs_list;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
