/*
 * Second-level row of the expandable order-confirmation list: one product within a warehouse. It
 * carries SKU id, count and money strings, display data, stock and validity flags, and its own
 * list of size entries. getItemType and getLevel both return 1, which places it between warehouse
 * rows (0) and SKU rows (2) in the same multi-type adapter.
 */
package com.vallevel.platform.bean.confirmorder;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

/**
 * The generic argument makes the expandable children of this row SKU beans.
 */
public class ConfirmOrderProductBean extends AbstractExpandableItem<ConfirmOrderSkuBean> implements MultiItemEntity {

    /**
     * The ids, counts and moneys are kept as three separate strings, and nothing here checks that
     * they line up with each other or with product_size_list.
     */
    private String product_sku_ids;
    private String product_sku_counts;
    private String product_sku_moneys;
    /**
     * Stored as given, not derived from the SKU counts or from product_size_list.
     */
    private int product_count;
    /**
     * Null until set, since it has no default, unlike the warehouse bean's money fields.
     */
    private BigDecimal productMoney;
    private String sale_product_id;
    private String product_img_url;
    private String product_name;
    /**
     * Both flags are plain ints defaulting to 0; their meaning is set by whoever fills them.
     */
    private int is_outstock;
    private int valid_flag;
    /**
     * Gson fills this field from the JSON key product_itemnumber. The field has package access
     * rather than private, so classes in this package can read it directly as well as through the
     * getter.
     */
    @SerializedName("product_itemnumber")
    String itemNumber;
    /**
     * Holds the same element type as the expandable children but is a separate field; setting it
     * does not add sub-items to the expandable row.
     */
    private List<ConfirmOrderSkuBean> product_size_list;
    /**
     * An int here, while the warehouse and SKU beans keep their warehouse ids as long.
     */
    private int product_ware_house_id;

    public void setItemNumber(String itemNumber) {
        this.itemNumber = itemNumber;
    }

    public BigDecimal getProductMoney() {
        return productMoney;
    }

    public void setProductMoney(BigDecimal productMoney) {
        this.productMoney = productMoney;
    }

    public String getProduct_sku_ids() {
        return product_sku_ids;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public void setProduct_sku_ids(String product_sku_ids) {
        this.product_sku_ids = product_sku_ids;
    }

    public String getProduct_sku_counts() {
        return product_sku_counts;
    }

    public void setProduct_sku_counts(String product_sku_counts) {
        this.product_sku_counts = product_sku_counts;
    }

    public String getProduct_sku_moneys() {
        return product_sku_moneys;
    }

    public void setProduct_sku_moneys(String product_sku_moneys) {
        this.product_sku_moneys = product_sku_moneys;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getSale_product_id() {
        return sale_product_id;
    }

    public void setSale_product_id(String sale_product_id) {
        this.sale_product_id = sale_product_id;
    }

    public String getProduct_img_url() {
        return product_img_url;
    }

    public void setProduct_img_url(String product_img_url) {
        this.product_img_url = product_img_url;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getIs_outstock() {
        return is_outstock;
    }

    public void setIs_outstock(int is_outstock) {
        this.is_outstock = is_outstock;
    }

    public int getValid_flag() {
        return valid_flag;
    }

    public void setValid_flag(int valid_flag) {
        this.valid_flag = valid_flag;
    }

    public List<ConfirmOrderSkuBean> getProduct_size_list() {
        return product_size_list;
    }

    public void setProduct_size_list(List<ConfirmOrderSkuBean> product_size_list) {
        this.product_size_list = product_size_list;
    }

    public int getProduct_ware_house_id() {
        return product_ware_house_id;
    }

    public void setProduct_ware_house_id(int product_ware_house_id) {
        this.product_ware_house_id = product_ware_house_id;
    }

    /**
     * Type 1 lets the adapter choose the product layout; the warehouse bean returns 0 and the SKU
     * bean 2.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * Level 1 nests this row under level-0 warehouse rows and above level-2 SKU rows when the
     * adapter expands or collapses.
     */
    @Override
    public int getLevel() {
        return 1;
    }
}
